package com.valtelin.keikopos;

/**
 * Integer flags that all start at 0. Login sets them from the HakAkses row of the user's level.
 */
public class Global_Akses {
    public static Integer Editing=0;

    public static Integer Barang=0,
    Jenis=0,
    Customer=0,
    Supplier=0,
    EDC=0,
    Biaya=0,
    Lokasi=0,
    Users=0,
    Akses=0,
    Perusahaan=0,
    Penjualan=0,
    Pembelian=0,
    ReturJual=0,
    ReturBeli=0,
    Piutang=0,
    Hutang=0,
    Penggunaan=0,
    Penyesuaian=0,
    ByOperasional=0,
    LPenjualan=0,
    LPembelian=0,
    LPiutang=0,
    LHutang=0,
    LReturJual=0,
    LReturBeli=0,
    LPenyesuaian=0,
    LCustomer=0,
    LSupplier=0,
    LStock=0,
    Setting=0,
    ManualPrice=0;

}
