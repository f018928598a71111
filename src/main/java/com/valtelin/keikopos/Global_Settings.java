/*
 * Static slots for numeric settings and Integer account identifiers. No initial values are given
 * here, so each field stays null until other code assigns it.
 */
package com.valtelin.keikopos;

public class Global_Settings {
    //AKUN
    public static Integer Persediaan,
    PPN,
    Penjualan,
    HPP,
    Laba_Ditahan,
    Piutang,
    Hutang,
    Hutang_PPN,
    Pnd_Disc,
    Pnd_Stok,
    Pnd_HPP,
    SP,
    SW,
    SS,
    BGIn,
    BGOut,
    BGAdm,
    By_Retur,
    By_Disc,
    By_Stok,
    By_HPP,
    Penjualan_Jasa,
    Persediaan_Jasa,
    HPP_Jasa,
    Kas,
    Penggunaan_Stock;

    public static Double Pembulatan,Point_Conversion;
    public static Double PPN_Val;
    public static String Perpanjang_Member;
}
