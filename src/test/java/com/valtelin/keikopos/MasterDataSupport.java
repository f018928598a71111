package com.valtelin.keikopos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers the master data tests share: list rows, scans, rows kept on the stand-in. */
public abstract class MasterDataSupport extends TestSupport {

    /** The values of one column of the rows a list shows. */
    protected static List<String> listed(Activity a, int listId, String key) {
        List<String> out = new ArrayList<>();
        Adapter ad = ((ListView) a.findViewById(listId)).getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(((Map<?, ?>) ad.getItem(i)).get(key).toString());
        return out;
    }

    /** Taps the list row whose column key shows value (waiting until the list shows it). */
    protected static void pick(Activity a, int listId, String key, String value) {
        waitUntil(() -> listed(a, listId, key).contains(value));
        tap(a, listId, listed(a, listId, key).indexOf(value));
    }

    /** Taps the list row at pos. */
    protected static void tap(Activity a, int listId, int pos) {
        ListView lv = a.findViewById(listId);
        View row = lv.getAdapter().getView(pos, null, lv);
        lv.performItemClick(row, pos, lv.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks text from an AutoCompleteTextView's drop-down. */
    protected static void choose(Activity a, int id, String text) {
        AutoCompleteTextView v = a.findViewById(id);
        int pos = -1;
        for (int i = 0; i < v.getAdapter().getCount(); i++) if (v.getAdapter().getItem(i).toString().equals(text)) pos = i;
        // As the drop-down does on a tap: the text is replaced, then the item listener is told.
        v.setText(text, false);
        if (v.getOnItemClickListener() != null) v.getOnItemClickListener().onItemClick(null, null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the scan button and answers zxing's scan screen with code. */
    protected static void scan(Activity a, int buttonId, String code) {
        press(a, buttonId);
        scan(a, code);
    }

    /** Confirms the Yes/No box that shows text. */
    protected static void yes(String text) {
        click(waitForMessage(text), R.id.btnYes);
    }

    /** The stand-in's row, or null. */
    protected JSONObject remote(String table, String id) {
        return server.table(table).get(id);
    }

    protected String remoteText(String table, String id, String field) {
        JSONObject r = remote(table, id);
        return r == null ? null : r.optString(field);
    }
}
