/*
 * Defines four SQLite views that join the item, customer and supplier tables to their stock or
 * balance tables. CreateView runs the statements in order on the database it is given.
 */
package com.valtelin.keikopos;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteView {
    public void CreateView(SQLiteDatabase dbw)
    {
        // vBarang and vStock are dropped and rebuilt on every call, so edits to their SQL reach
        // databases that already exist.
        dbw.execSQL("DROP VIEW IF EXISTS vBarang");
        // The inner join keeps only items that have a Stock row, and an item with several Stock
        // rows appears once per location.
        dbw.execSQL("CREATE VIEW IF NOT EXISTS vBarang\n" +
                "AS\n" +
                "SELECT     Barang.*, Stock.Lokasi, Stock.Stok\n" +
                "FROM         Barang INNER JOIN\n" +
                "                      Stock ON Barang.Kode = Stock.Kode");

        dbw.execSQL("DROP VIEW IF EXISTS vStock");
        // StokVal is the stock value at cost: HPP 2000 with Stok 5 gives 10000.
        dbw.execSQL("CREATE VIEW vStock\n"+
                "AS\n"+
                "SELECT     Stock.ID, Stock.UID, Stock.Lokasi, Stock.Kode, Stock.Nama, Stock.Jenis, Stock.Satuan, Stock.HPP, Barang.Harga, Barang.Disc, Barang.Supplier, \n"+
                "                      Barang.Stocked, Barang.BKP, Barang.Status, Barang.Created, Barang.Modified, Barang.User_ID, Stock.Awal, Stock.Beli, Stock.Jual, Stock.Used, \n"+
                "                      Stock.ReturBeli, Stock.ReturJual, Stock.Opname, Stock.Stok,Stock.HPP*Stock.Stok AS StokVal\n"+
                "FROM         Stock INNER JOIN\n"+
                "                      Barang ON Stock.Kode = Barang.Kode");

        // No DROP comes before this view or vSupplier, so a changed definition is never applied to
        // a database that already holds the view.
        dbw.execSQL("CREATE VIEW IF NOT EXISTS vCustomer\n" +
                "AS\n" +
                "SELECT     Customer.*, CustomerPiutang.Saldo\n" +
                "FROM         CustomerPiutang INNER JOIN\n" +
                "                      Customer ON CustomerPiutang.ID = Customer.ID");

        dbw.execSQL("CREATE VIEW IF NOT EXISTS vSupplier\n" +
                "AS\n" +
                "SELECT     Supplier.*, SupplierHutang.Saldo\n" +
                "FROM         SupplierHutang INNER JOIN\n" +
                "                      Supplier ON SupplierHutang.ID = Supplier.ID");
    }
}
