/*
 * Binds a list of string maps, one per sale line, to rows inflated from the sales_dg layout,
 * copying each map value into the TextView of the same name. Row views are reused through a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 * Each row's edit button reads the row's displayed text back and parses the numeric fields with US
 * number rules. It stores the results in static fields of Sales_Edit_Item, sets Sales.EditItem and
 * starts Sales_Edit_Item, which has to read those statics when it opens.
 */
package com.valtelin.keikopos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Sales_listView extends BaseAdapter {
    Activity activity;
    private final Context context;

    LayoutInflater mInlfater;
    /**
     * Rows to show, each map keyed by the same names as the row's TextViews; a missing key gives
     * null, which setText shows as empty text.
     */
    List<Map<String,String>> list;

    public Sales_listView(Activity activity, Context context, List<Map<String,String>> list) {
        this.activity = activity;
        this.context = context;
        this.mInlfater=LayoutInflater.from(context);
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the row map, so code that needs the row data must
        // read list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            // Inflated with a null parent, so root layout params from sales_dg are not applied;
            // the holder built here is kept as the tag for later reuse.
            convertView = mInlfater.inflate(R.layout.sales_dg, null);
            holder = new ViewHolder();

            holder.btnEditItem = convertView.findViewById(R.id.btnEditItem);
            holder.NoTrx = convertView.findViewById(R.id.NoTrx);
            holder.Idx =convertView.findViewById(R.id.Idx);
            holder.KodeBrg =convertView.findViewById(R.id.KodeBrg);
            holder.NamaBrg =convertView.findViewById(R.id.NamaBrg);
            holder.Qty2 =convertView.findViewById(R.id.Qty2);
            holder.Satuan2 =convertView.findViewById(R.id.Satuan2);
            holder.Harga2 =convertView.findViewById(R.id.Harga2);
            holder.SubTotal =convertView.findViewById(R.id.SubTotal);
            holder.Qty =convertView.findViewById(R.id.Qty);
            holder.Satuan =convertView.findViewById(R.id.Satuan);
            holder.Harga =convertView.findViewById(R.id.Harga);
            holder.HPP =convertView.findViewById(R.id.HPP);
            holder.Discount =convertView.findViewById(R.id.Discount);
            holder.Konversi =convertView.findViewById(R.id.Konversi);


            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind overwrites all fourteen fields, so a reused view never keeps text from its
        // previous row.
        Map<String,String> map=list.get(position);
        holder.NoTrx.setText((map.get("NoTrx")));
        holder.Idx.setText((map.get("Idx")));
        holder.KodeBrg.setText((map.get("KodeBrg")));
        holder.NamaBrg.setText((map.get("NamaBrg")));
        holder.Qty2.setText((map.get("Qty2")));
        holder.Satuan2.setText((map.get("Satuan2")));
        holder.Harga2.setText((map.get("Harga2")));
        holder.SubTotal.setText((map.get("SubTotal")));
        holder.Qty.setText((map.get("Qty")));
        holder.Satuan.setText((map.get("Satuan")));
        holder.Harga.setText((map.get("Harga")));
        holder.HPP.setText((map.get("HPP")));
        holder.Discount.setText((map.get("Discount")));
        holder.Konversi.setText((map.get("Konversi")));


        // A new listener replaces the old one on each bind; it reads the holder's views only when
        // tapped, so it takes whatever row the view is showing at that moment.
        holder.btnEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sales.EditItem = true;

                // With Locale.US, ',' is a grouping mark and '.' the decimal point, so "1,250.50"
                // parses to 1250.5; text that cannot be parsed makes parse throw, and the catch
                // below shows the error as a toast.
                final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMaximumFractionDigits(2);

                try {
                    Sales_Edit_Item.NoTrx = holder.NoTrx.getText().toString();
                    Sales_Edit_Item.Idx = holder.Idx.getText().toString();
                    Sales_Edit_Item.KodeBrg = holder.KodeBrg.getText().toString();
                    Sales_Edit_Item.NamaBrg = holder.NamaBrg.getText().toString();
                    // The quantity passed on comes from the Qty2 column, not from Qty.
                    Sales_Edit_Item.Qty = numberFormat.parse(holder.Qty2.getText().toString()).doubleValue();
                    Sales_Edit_Item.Satuan2 = holder.Satuan2.getText().toString();
                    Sales_Edit_Item.Satuan = holder.Satuan.getText().toString();
                    // The price is rebuilt from the shown net price, with its "@" prefix removed,
                    // plus the discount: "@9,000" with discount "1,000" gives 9000 + 1000 = 10000.
                    Sales_Edit_Item.Harga =
                            numberFormat.parse(holder.Harga2.getText().toString().replace("@","")).doubleValue()
                                    + numberFormat.parse(holder.Discount.getText().toString()).doubleValue();
                    Sales_Edit_Item.SubTotalItem = numberFormat.parse(holder.SubTotal.getText().toString()).doubleValue();
                    Sales_Edit_Item.HPP = numberFormat.parse(holder.HPP.getText().toString()).doubleValue();
                    Sales_Edit_Item.Disc = numberFormat.parse(holder.Discount.getText().toString()).doubleValue();
                    Sales_Edit_Item.Konversi = numberFormat.parse(holder.Konversi.getText().toString()).doubleValue();


                    final Intent intent = new Intent(context, Sales_Edit_Item.class);
                    context.startActivity(intent);
                }
                catch (Exception e){
                    Toast.makeText(activity, e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        Button btnEditItem;

        TextView NoTrx;
        TextView Idx;
        TextView KodeBrg;
        TextView NamaBrg;
        TextView Qty2;
        TextView Satuan2;
        TextView Harga2;
        TextView SubTotal;
        TextView Qty;
        TextView Satuan;
        TextView Harga;
        TextView HPP;
        TextView Discount;
        TextView Konversi;
    }

}
