/*
 * Adapts a list of string maps, one per purchase line, to rows of the purchase_dg layout,
 * recycling row views through a ViewHolder kept in each view's tag. Each row's edit button reads
 * the texts back out of its views, parses the numeric ones, copies them into Purchase_Edit_Item's
 * static fields, sets Purchase.EditItem and starts that activity. The numeric row values must
 * therefore parse as US-formatted numbers, with HPP2 allowed a leading '@'.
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

public class Purchase_listView extends BaseAdapter {
    private final Context context;
    /**
     * Rows keyed by the names read in getView; the constructor keeps this same list rather than a
     * copy.
     */
    List<Map<String, String>> list;
    LayoutInflater mInlfater;
    /**
     * Used only for the error toast; the edit screen is launched through context.
     */
    Activity activity;

    public Purchase_listView(Activity a,Context context, List<Map<String, String>> list) {
        this.activity = a;
        this.context = context;
        this.mInlfater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself, not the map, so row data has to be read from the list by index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // use convertView to reconfigure existing row instead of creating new
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInlfater.inflate(R.layout.purchase_dg, null);
            holder = new ViewHolder();
            holder.btnEditItem = (Button) convertView.findViewById(R.id.btnEditItem);
            holder.NoTrx = (TextView) convertView.findViewById(R.id.NoTrx);
            holder.Idx = (TextView) convertView.findViewById(R.id.Idx);
            holder.KodeBrg = (TextView) convertView.findViewById(R.id.KodeBrg);
            holder.NamaBrg = (TextView) convertView.findViewById(R.id.NamaBrg);
            holder.Qty2 = (TextView) convertView.findViewById(R.id.Qty2);
            holder.Satuan2 = (TextView) convertView.findViewById(R.id.Satuan2);
            holder.HPP2 = (TextView) convertView.findViewById(R.id.HPP2);
            holder.SubTotal = (TextView) convertView.findViewById(R.id.SubTotal);
            holder.Qty = (TextView) convertView.findViewById(R.id.Qty);
            holder.Satuan = (TextView) convertView.findViewById(R.id.Satuan);
            holder.HPP = (TextView) convertView.findViewById(R.id.HPP);
            holder.Discount = (TextView) convertView.findViewById(R.id.Discount);
            holder.Konversi = (TextView) convertView.findViewById(R.id.Konversi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> map = list.get(position);
        holder.NoTrx.setText(map.get("NoTrx"));
        holder.Idx.setText(map.get("Idx"));
        holder.KodeBrg.setText(map.get("KodeBrg"));
        holder.NamaBrg.setText(map.get("NamaBrg"));
        holder.Qty2.setText(map.get("Qty2"));
        holder.Satuan2.setText(map.get("Satuan2"));
        holder.HPP2.setText(map.get("HPP2"));
        holder.SubTotal.setText(map.get("SubTotal"));
        holder.Qty.setText(map.get("Qty"));
        holder.Satuan.setText(map.get("Satuan"));
        holder.HPP.setText(map.get("HPP"));
        holder.Discount.setText(map.get("Discount"));
        holder.Konversi.setText(map.get("Konversi"));
        // A fresh listener is set on every bind, and it reads the holder's texts at click time, so
        // a recycled row's button always uses the line it now shows.
        holder.btnEditItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before parsing, so the flag is true even when a parse fails and no screen
                // opens.
                Purchase.EditItem = true;
                NumberFormat f = NumberFormat.getInstance(Locale.US);
                f.setMaximumFractionDigits(2);
                f.setMaximumFractionDigits(2);
                try {
                    Purchase_Edit_Item.NoTrx = holder.NoTrx.getText().toString();
                    Purchase_Edit_Item.Idx = holder.Idx.getText().toString();
                    Purchase_Edit_Item.KodeBrg = holder.KodeBrg.getText().toString();
                    Purchase_Edit_Item.NamaBrg = holder.NamaBrg.getText().toString();
                    // Qty2 and Satuan2 are the shown quantity and unit, which the edit screen
                    // opens with.
                    Purchase_Edit_Item.Qty = f.parse(holder.Qty2.getText().toString()).doubleValue();
                    Purchase_Edit_Item.Satuan2 = holder.Satuan2.getText().toString();
                    Purchase_Edit_Item.Satuan = holder.Satuan.getText().toString();
                    // The edit price is HPP2 without its '@' plus the per-unit discount, e.g.
                    // '@9,500' with Discount 500 gives 10,000; the edit screen subtracts the
                    // discount again in its shown subtotal.
                    Purchase_Edit_Item.HPP = f.parse(holder.HPP2.getText().toString().replace("@", "")).doubleValue() + f.parse(holder.Discount.getText().toString()).doubleValue();
                    Purchase_Edit_Item.SubTotalItem = f.parse(holder.SubTotal.getText().toString()).doubleValue();
                    Purchase_Edit_Item.Disc = f.parse(holder.Discount.getText().toString()).doubleValue();
                    // Konversi must parse as well, because the edit screen divides the typed price
                    // by it.
                    Purchase_Edit_Item.Konversi = f.parse(holder.Konversi.getText().toString()).doubleValue();

                    Intent i = new Intent(context, Purchase_Edit_Item.class);
                    context.startActivity(i);
                } catch (Exception e){
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView Idx;
        TextView NoTrx;
        TextView KodeBrg;
        TextView NamaBrg;
        TextView Qty;
        TextView Satuan;
        TextView HPP;
        TextView SubTotal;
        TextView Discount;
        TextView Qty2;
        TextView Satuan2;
        TextView HPP2;
        TextView Konversi;
        Button btnEditItem;
    }
}
