/*
 * Builds the app's local SQLite schema by running one CREATE TABLE IF NOT EXISTS statement for
 * each table, in a fixed sequence, against a database handle the caller passes in. No field or
 * other state is shared: every statement depends only on the handle. No statement declares a
 * FOREIGN KEY, so the order of creation does not matter. The rows that belong together, such as
 * header and detail rows sharing a NoTrx, are linked only by the matching values that other code
 * writes. A repeat call on a database that already has these tables changes nothing and still
 * returns true.
 */
package com.valtelin.keikopos;

import android.database.sqlite.SQLiteDatabase;


/**
 * The class has no fields and one instance method, so any instance behaves the same as any other.
 * Callers only need an object on which to call the schema method.
 */
public class SQLiteTable {

    /**
     * Runs each statement in turn through execSQL, which throws SQLException on SQL it cannot run,
     * so the method either returns true or throws; it never returns false. It opens no transaction
     * itself. If a later statement fails, the tables created before it stay in place unless the
     * caller wrapped the call in a transaction. A null db throws NullPointerException at the first
     * call. The handle must be open and writable.
     */
    public Boolean Create_Table (SQLiteDatabase db) {

        // IF NOT EXISTS leaves an existing table exactly as it is, so editing a column list here
        // does not change a database that already holds the table; a new column there needs its
        // own ALTER TABLE. Square brackets quote each identifier, so a name is read as a name even
        // where it could clash with an SQL keyword. The tabs and newlines in these strings are
        // only whitespace, but SQLite stores the statement text verbatim in sqlite_master.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Barang] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(200) COLLATE NOCASE,\n" +
                "\t[Jenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[Disc]\tnumeric,\n" +
                "\t[Supplier]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Stocked]\tbit,\n" +
                "\t[BKP]\tbit,\n" +
                "\t[Status]\tbit,\n" +
                "\t[Created]\tnvarchar(50),\n" +
                "\t[Modified]\tnvarchar(50),\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // Only ID is NOT NULL here, so UID, Kode and Barcode may be stored as NULL. Nothing ties a
        // row to the previous table: Kode is a plain text column, and a price row can name a code
        // that has no matching row there. SQLite ignores the declared lengths, so nvarchar(50)
        // does not reject a longer barcode string.
        db.execSQL("CREATE TABLE IF NOT EXISTS [BarangMultiPrice] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Satuan]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[Harga_Gab]\tnumeric,\n" +
                "\t[Barcode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");


        // Kode is declared char(10), which still gets TEXT affinity in SQLite and is not padded.
        // Storing 'AB' keeps the two-character value 'AB', and comparisons match it as written,
        // not as a ten-character string.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Jenis] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tchar(10) COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Created]\tnvarchar(50),\n" +
                "\t[Modified]\tnvarchar(50),\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // COLLATE NOCASE on the key makes uniqueness case-insensitive for ASCII letters only.
        // Inserting ID 'c1' after 'C1' fails the primary key, while two IDs that differ only in
        // the case of a non-ASCII letter are both kept. Kode is NOT NULL but has no UNIQUE clause,
        // so two rows may share a code. Registered and Modified carry NOCASE while the date
        // columns of most other tables use the default binary collation.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Customer] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(10) NOT NULL COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Alamat]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Region]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Telepon]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SaldoAwal]\tnumeric,\n" +
                "\t[NPWP]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[NonPoint]\tbit,\n" +
                "\t[Registered]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Modified]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // The column layout overlaps the previous table (Kode, Nama, Alamat, Telepon, SaldoAwal,
        // User_ID), but this one adds CP and Notes and uses Created instead of Registered. A query
        // shared between the two must name its columns per table. SaldoAwal has NUMERIC affinity:
        // the text '1500.00' is stored as the integer 1500, and '12.5' as the real 12.5.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Supplier] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(10) NOT NULL COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Alamat]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Telepon]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[CP]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Notes]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[SaldoAwal]\tnumeric,\n" +
                "\t[Created]\tnvarchar(50),\n" +
                "\t[Modified]\tnvarchar(50),\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // A small table with only ID and UID required. NoAccount and Bank are free text with no
        // uniqueness rule, so the same account may appear under several IDs.
        db.execSQL("CREATE TABLE IF NOT EXISTS [EDC] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoAccount]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Bank]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // ID carries no NOT NULL here. In an ordinary SQLite table, a text primary key without NOT
        // NULL accepts NULL, and several NULL IDs can coexist because NULLs never compare equal.
        // Every other column is an integer with no default, so a row inserted with only ID and
        // Level holds NULL in each of them. Many column names repeat the names of tables created
        // in this method, but no constraint links them.
        db.execSQL("CREATE TABLE IF NOT EXISTS [HakAkses] (\n" +
                "\t[ID]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Level]\tvarchar(25) COLLATE NOCASE,\n" +
                "\t[Editing]\tinteger,\n" +
                "\t[Barang]\tinteger,\n" +
                "\t[Jenis]\tinteger,\n" +
                "\t[Customer]\tinteger,\n" +
                "\t[Supplier]\tinteger,\n" +
                "\t[EDC]\tinteger,\n" +
                "\t[Biaya]\tinteger,\n" +
                "\t[Lokasi]\tinteger,\n" +
                "\t[Users]\tinteger,\n" +
                "\t[Akses]\tinteger,\n" +
                "\t[Perusahaan]\tinteger,\n" +
                "\t[Penjualan]\tinteger,\n" +
                "\t[Pembelian]\tinteger,\n" +
                "\t[ReturJual]\tinteger,\n" +
                "\t[ReturBeli]\tinteger,\n" +
                "\t[Piutang]\tinteger,\n" +
                "\t[Hutang]\tinteger,\n" +
                "\t[Penggunaan]\tinteger,\n" +
                "\t[Penyesuaian]\tinteger,\n" +
                "\t[ByOperasional]\tinteger,\n" +
                "\t[LPenjualan]\tinteger,\n" +
                "\t[LPembelian]\tinteger,\n" +
                "\t[LPiutang]\tinteger,\n" +
                "\t[LHutang]\tinteger,\n" +
                "\t[LReturJual]\tinteger,\n" +
                "\t[LReturBeli]\tinteger,\n" +
                "\t[LPenyesuaian]\tinteger,\n" +
                "\t[LCustomer]\tinteger,\n" +
                "\t[LSupplier]\tinteger,\n" +
                "\t[LStock]\tinteger,\n" +
                "\t[Setting]\tinteger,\n" +
                "\t[ManualPrice]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // The key is ID; User_ID and UserName have no UNIQUE clause, so two rows may carry the
        // same user name. Every text column here, Password included, uses NOCASE. Any SQL equality
        // test on these columns therefore folds ASCII case: 'Admin' = 'ADMIN' is true. The
        // trailing blank line inside the statement is whitespace only.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Users] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(15) COLLATE NOCASE,\n" +
                "\t[UserName]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Password]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Level]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                "\n" +
                ")");

        // This is the only table keyed on UID instead of ID, and it has no ID column. Each
        // distinct UID, compared case-insensitively, can hold one row. PKP is declared bit, which
        // SQLite maps to NUMERIC affinity, so a stored true written as 1 reads back as the integer
        // 1. The double space after EXISTS has no effect.
        db.execSQL("CREATE TABLE IF NOT EXISTS  [Perusahaan] (\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NaPer]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[NPWP]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Deskripsi]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Alamat]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Tlp]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Promo]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[PKP]\tbit,\n" +
                "\t[PPN_Val]\tnumeric,\n" +
                "\t[Reset_Faktur]\tnvarchar(255) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([UID])\n" +
                "\n" +
                ")");
        // Kode and Nama are nullable and not unique. Other tables store a Lokasi value as plain
        // text, and nothing checks that value against the rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Lokasi] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Same column layout as the previous table. Other tables hold values in columns such as
        // KodeBiaya as free text, without a constraint that ties them to a row here.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Biaya] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(50) COLLATE NOCASE,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // NoTrx is NOT NULL but not unique; only ID is a key, so two header rows may share one
        // transaction number. The declared length of 12 is not enforced. Tanggal and JTempo are
        // text with the default binary collation, so ORDER BY sorts them as strings: the result
        // follows the text format the writer uses, not time. Lunas is a bit column with NUMERIC
        // affinity. Uploaded has no default, so an insert that omits it stores NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS [JualHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[JTempo]\tnvarchar(50),\n" +
                "\t[Customer]\tnvarchar(10) COLLATE NOCASE,\n" +
                "\t[NamaCustomer]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Total]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[DiscAkhir]\tnumeric,\n" +
                "\t[Charge]\tnumeric,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Sisa]\tnumeric,\n" +
                "\t[SisaFaktur]\tnumeric,\n" +
                "\t[Lunas]\tbit,\n" +
                "\t[Cash]\tnumeric,\n" +
                "\t[Card]\tnumeric,\n" +
                "\t[Change]\tnumeric,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // Detail rows carry the same NoTrx text as a header row, but no foreign key enforces it.
        // Deleting a header leaves its detail rows in place. Idx is an integer with no uniqueness
        // rule per NoTrx, so the code that inserts rows keeps line numbering consistent. The Sub*
        // columns are stored values, and the schema does not derive them from Harga, Qty or
        // Discount.
        db.execSQL("CREATE TABLE IF NOT EXISTS [JualDetail] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Jenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubHPP]\tnumeric,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[SubDiscount]\tnumeric,\n" +
                "\t[BKP]\tbit,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // The column list, types and constraints match the previous table exactly, column for
        // column. A statement such as INSERT INTO JualDetail SELECT * FROM JualDetailTemp lines up
        // by position as long as the two definitions stay identical. Changing one without the
        // other breaks that match.
        db.execSQL("CREATE TABLE IF NOT EXISTS [JualDetailTemp] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Jenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubHPP]\tnumeric,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[SubDiscount]\tnumeric,\n" +
                "\t[BKP]\tbit,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // NoTrx is declared nvarchar(20) here but nvarchar(12) in the header tables. SQLite
        // ignores both lengths, so values of any length match by text. Nominal has NUMERIC
        // affinity. The same NoTrx may appear on several rows, since only ID is unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS [CardDetail] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(20) NOT NULL COLLATE NOCASE,\n" +
                "\t[JenisKartu]\tnvarchar(10) COLLATE NOCASE,\n" +
                "\t[NoAccount]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Bank]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NomorKartu]\tnvarchar(20) COLLATE NOCASE,\n" +
                "\t[Nominal]\tnumeric,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Penerbit]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Holder]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The columns match the JualHead definition one for one, in the same order and with the
        // same types and constraints. A row can therefore be copied between the two tables with a
        // positional SELECT * as long as both stay unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS [PendingHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[JTempo]\tnvarchar(50),\n" +
                "\t[Customer]\tnvarchar(10) COLLATE NOCASE,\n" +
                "\t[NamaCustomer]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Total]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[DiscAkhir]\tnumeric,\n" +
                "\t[Charge]\tnumeric,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Sisa]\tnumeric,\n" +
                "\t[SisaFaktur]\tnumeric,\n" +
                "\t[Lunas]\tbit,\n" +
                "\t[Cash]\tnumeric,\n" +
                "\t[Card]\tnumeric,\n" +
                "\t[Change]\tnumeric,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // This table does not mirror the detail tables exactly. It adds NamaJenis and
        // Point_Enabled and has no Satuan column, so 22 columns here against 21 in JualDetail.
        // Copying rows between them needs explicit column lists; a positional SELECT * would shift
        // values into the wrong columns or fail on the count.
        db.execSQL("CREATE TABLE IF NOT EXISTS [PendingDetail] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Jenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaJenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[SubHPP]\tnumeric,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[SubDiscount]\tnumeric,\n" +
                "\t[BKP]\tbit,\n" +
                "\t[Point_Enabled]\tbit,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Unlike the sales header, UID and NoTrx here may be NULL, and only ID is required. The
        // table has no Charge, Cash, Card or Change columns, so code shared with the sales header
        // must not assume they exist. Only ID is unique, so repeated NoTrx values are stored
        // without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS [BeliHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[JTempo]\tnvarchar(50),\n" +
                "\t[Supplier]\tnvarchar(10) COLLATE NOCASE,\n" +
                "\t[NamaSupplier]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Total]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[DiscAkhir]\tnumeric,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Sisa]\tnumeric,\n" +
                "\t[SisaFaktur]\tnumeric,\n" +
                "\t[Lunas]\tbit,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // UID and NoTrx are nullable, so a detail row can exist with no transaction number at all;
        // a lookup by NoTrx will not find it. Idx comes before Tanggal here, the reverse of the
        // sales detail order, which matters for any positional insert.
        db.execSQL("CREATE TABLE  IF NOT EXISTS [BeliDetail] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[SubDiscount]\tnumeric,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The definition matches the previous table column for column, in the same order and with
        // the same nullability. Positional copies between the two work only while both lists stay
        // identical. An edit to one must be repeated in the other.
        db.execSQL("CREATE TABLE  IF NOT EXISTS [BeliDetailTemp] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[SubDiscount]\tnumeric,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // NoTrx is nvarchar(20) and nullable. KodeBiaya and NamaBiaya are stored as copied text,
        // so a later rename elsewhere does not update rows already written here. Jumlah has
        // NUMERIC affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS [BiayaOperasional] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(20) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[KodeBiaya]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBiaya]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Jumlah]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The column list is identical to the SupplierHutang table below, in the same order. Saldo
        // is a stored number; the schema does not compute it from SaldoAwal, KurangBayar and
        // Bayar, so any relation among them holds only if the writer keeps it.
        db.execSQL("CREATE TABLE  IF NOT EXISTS [CustomerPiutang] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(10) NOT NULL COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Alamat]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[SaldoAwal]\tnumeric,\n" +
                "\t[KurangBayar]\tnumeric,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Saldo]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // NoRec is an ordinary integer column, not a rowid alias, because the primary key is the
        // text ID. It is therefore neither auto-assigned nor unique, and a row inserted without
        // NoRec holds NULL. The column list matches SupplierKartu below exactly.
        db.execSQL("CREATE TABLE IF NOT EXISTS [CustomerKartu] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoRec]\tinteger,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Keterangan]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Nominal]\tnumeric,\n" +
                "\t[Saldo]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Jual_ID is free text with no foreign key. A payment row can name a sales ID that does
        // not exist, and deleting that sale leaves the row in place. NoTrx is NOT NULL with no
        // uniqueness rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Piutang] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Customer]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaCustomer]\tnvarchar(200) COLLATE NOCASE,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(200) COLLATE NOCASE,\n" +
                "\t[Jual_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Same column list, types and constraints as CustomerPiutang above. Code that handles one
        // can use the same column names and positions for the other.
        db.execSQL("CREATE TABLE  IF NOT EXISTS [SupplierHutang] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(10) NOT NULL COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Alamat]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[SaldoAwal]\tnumeric,\n" +
                "\t[KurangBayar]\tnumeric,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Saldo]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Mirrors CustomerKartu column for column. As there, NoRec is a plain integer column that
        // SQLite neither fills in nor keeps unique, since the text ID is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS [SupplierKartu] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoRec]\tinteger,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Keterangan]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Nominal]\tnumeric,\n" +
                "\t[Saldo]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Mirrors the Piutang table, except that the reference column is Beli_ID and Keterangan is
        // declared 255 instead of 200. NoTrx is declared varchar, not nvarchar, but both get TEXT
        // affinity, so stored values and comparisons behave the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Hutang] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Supplier]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaSupplier]\tnvarchar(200) COLLATE NOCASE,\n" +
                "\t[Bayar]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Beli_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // A header with a single Nominal amount. The schema does not tie it to a sum of the
        // matching detail rows' SubHarga values, so it changes only when written directly.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturBeliHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Supplier]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaSupplier]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Nominal]\tnumeric,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // NoTrx is nullable here even though the matching header requires it. A detail row with
        // NULL NoTrx never matches a header in a join on NoTrx, because NULL = NULL is not true.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturBeli] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[SubHarga]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The definition matches ReturBeli column for column. Positional copies between the two
        // tables depend on keeping both definitions identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturBeliTemp] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[SubHarga]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // User_ID is declared nvarchar(255), wider than elsewhere, but SQLite ignores declared
        // lengths, so the difference has no effect on what is stored. NoTrx is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturJualHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Customer]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaCustomer]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Nominal]\tnumeric,\n" +
                "\t[User_ID]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Compared with ReturBeli, this adds SubHPP after Lokasi, and NamaBrg is declared 255
        // wide. The two return tables therefore differ in column count and order, and shared code
        // needs explicit column names.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturJual] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[SubHarga]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubHPP]\tnumeric,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The definition matches ReturJual column for column, SubHPP included. Positional copies
        // between the two work only while both lists stay identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS [ReturJualTemp] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Harga]\tnumeric,\n" +
                "\t[SubHarga]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[SubHPP]\tnumeric,\n" +
                "\t[Satuan2]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Konversi]\tnumeric,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Every amount column here is NUMERIC with no default. A row inserted with only ID and UID
        // holds NULL in each amount, and in SQL a NULL added to a number stays NULL, so arithmetic
        // over unset columns yields NULL. Saldo is stored, not derived.
        db.execSQL("CREATE TABLE IF NOT EXISTS [SalesUser] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[UserName]\tnvarchar(255) COLLATE NOCASE,\n" +
                "\t[Modal]\tnumeric,\n" +
                "\t[Jual]\tnumeric,\n" +
                "\t[Discount]\tnumeric,\n" +
                "\t[Charge]\tnumeric,\n" +
                "\t[Piutang_Out]\tnumeric,\n" +
                "\t[Piutang_In]\tnumeric,\n" +
                "\t[Hutang]\tnumeric,\n" +
                "\t[Kas_Keluar]\tnumeric,\n" +
                "\t[Retur]\tnumeric,\n" +
                "\t[Card]\tnumeric,\n" +
                "\t[Cash]\tnumeric,\n" +
                "\t[Saldo]\tnumeric,\n" +
                "\t[Beli]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // The movement columns (Awal, Beli, Jual, Used, ReturBeli, ReturJual, Opname) and Stok are
        // independent stored numbers. The schema does not compute Stok from them. Nothing enforces
        // one row per pair of Lokasi and Kode; only ID is unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Stock] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Kode]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Nama]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Jenis]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Satuan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Awal]\tnumeric,\n" +
                "\t[Beli]\tnumeric,\n" +
                "\t[Jual]\tnumeric,\n" +
                "\t[Used]\tnumeric,\n" +
                "\t[ReturBeli]\tnumeric,\n" +
                "\t[ReturJual]\tnumeric,\n" +
                "\t[Opname]\tnumeric,\n" +
                "\t[Stok]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // NoRec is a plain integer, not an auto-assigned rowid. The column that records quantity
        // on hand is named Stock, the same as the table above, so queries joining both need table
        // prefixes to tell them apart.
        db.execSQL("CREATE TABLE IF NOT EXISTS [StockKartu] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoRec]\tinteger,\n" +
                "\t[Terminal_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Keterangan]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[Stock]\tnumeric,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Sebelum, Sekarang, Selisih and Subtotal are stored separately; no CHECK or generated
        // column relates them, so each must be written explicitly. NoTrx is nvarchar(20) here and
        // NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS [StockOpname] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(20) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Sebelum]\tnumeric,\n" +
                "\t[Sekarang]\tnumeric,\n" +
                "\t[Selisih]\tnumeric,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Subtotal]\tnumeric,\n" +
                "\t[Keterangan]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Lokasi]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // Point_Used is NUMERIC, so a text value of '5' is stored as the integer 5. NoTrx is
        // nullable, unlike in the matching head table, so a row without it never joins to a
        // header.
        db.execSQL("CREATE TABLE IF NOT EXISTS [StockUse] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) COLLATE NOCASE,\n" +
                "\t[Idx]\tinteger,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[KodeBrg]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaBrg]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[HPP]\tnumeric,\n" +
                "\t[Qty]\tnumeric,\n" +
                "\t[SubTotal]\tnumeric,\n" +
                "\t[Point_Used]\tnumeric,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");
        // This header carries a Total and a Point_Used amount. The schema does not derive either
        // from the StockUse rows that share its NoTrx.
        db.execSQL("CREATE TABLE IF NOT EXISTS [StockUseHead] (\n" +
                "\t[ID]\tnvarchar(100) NOT NULL COLLATE NOCASE,\n" +
                "\t[UID]\tnvarchar(50) NOT NULL COLLATE NOCASE,\n" +
                "\t[NoTrx]\tnvarchar(12) NOT NULL COLLATE NOCASE,\n" +
                "\t[Tanggal]\tnvarchar(50),\n" +
                "\t[Customer]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[NamaCustomer]\tnvarchar(100) COLLATE NOCASE,\n" +
                "\t[Total]\tnumeric,\n" +
                "\t[Point_Used]\tnumeric,\n" +
                "\t[User_ID]\tnvarchar(50) COLLATE NOCASE,\n" +
                "\t[Uploaded]\tinteger,\n" +
                "    PRIMARY KEY ([ID])\n" +
                ")");

        // This table has no primary key, so each row gets only SQLite's implicit rowid, and
        // duplicate DB_Ver values are accepted. The method creates the table but inserts no row,
        // so on a new database it starts empty, and a read from it returns no rows until other
        // code writes one.
        db.execSQL("CREATE TABLE IF NOT EXISTS [Ver] (\n" +
                "\t[DB_Ver]\tnvarchar(50) NOT NULL COLLATE NOCASE\n" +
                ")");


        // Reached only when every statement above ran without throwing. Any failure surfaces as an
        // exception, never as a false return.
        return true;
    }

}
