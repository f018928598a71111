/*
 * Manages the user accounts in the local SQLite database "KeikoPOS" and copies each change to the
 * remote API under Global.APIURL. The tag on btnSave holds the form's mode. ClearText sets
 * "Simpan", so the next save creates a user with POST. Picking a list row sets "Update", so the
 * next save edits that user with PUT, and delete is allowed. Save and delete call the server first
 * and change the local Users table only after the server accepts. Sync replaces the whole local
 * table with the server's list. Save and delete always reload the list afterwards; sync reloads it
 * only on success.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Users extends AppCompatActivity implements View.OnClickListener {
    private Button btnSave,btnCancel,btnDelete,btnSync;
    private ListView listView;
    /**
     * Adapter over the level names read from HakAkses, used as the choices in cboLevel.
     */
    ArrayAdapter AALevel;
    SQLiteDatabase db;
    CustomPBar PB;
    private ProgressBar PBar;
    private AutoCompleteTextView cboLevel;
    private EditText txtUser_ID,txtUserName,txtPassword;
    private TextInputLayout tfUser_ID,tfUserName,tfPassword;
    /**
     * UID is copied from Global.UID when the activity is created. The other strings hold the last
     * values read from the form and are shared by onClick, Validate, SAVE and DELETE. ID is the
     * record key, built as UID followed by User_ID.
     */
    String ID,UID=Global.UID,User_ID,UserName,Password,Level;

    private void findViews() {
        tfUser_ID=(TextInputLayout)findViewById(R.id.tfUser_ID);
        txtUser_ID=(EditText)findViewById(R.id.txtUser_ID);
        tfUserName=(TextInputLayout)findViewById(R.id.tfUserName);
        txtUserName=(EditText)findViewById(R.id.txtUserName);
        tfPassword=(TextInputLayout)findViewById(R.id.tfPassword);
        txtPassword=(EditText)findViewById(R.id.txtPassword);

        cboLevel=(AutoCompleteTextView) findViewById(R.id.cboLevel);

        btnSave=(Button) findViewById(R.id.btnSave);
        btnCancel=(Button) findViewById(R.id.btnCancel);
        btnDelete=(Button) findViewById(R.id.btnDelete);
        listView=(ListView) findViewById(R.id.listView);
        btnSync =(Button) findViewById(R.id.btnSync);
        PBar =(ProgressBar) findViewById(R.id.PBar);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            // The limit check only applies in new-record mode; editing an existing user never
            // counts against Fungsi.IsMaxReached. A non-empty message from it blocks the save.
            if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                String IsMaxReached= Fungsi.IsMaxReached(db,"Users");
                if(!IsMaxReached.equals("")){
                    MsgBox.OK(this,IsMaxReached,3);
                    return;
                }
            }
            User_ID=txtUser_ID.getText().toString();
            // For example, UID "A1" and User_ID "kasir" give ID "A1kasir", which is the key used
            // both locally and in the PUT and DELETE URLs.
            ID=UID+User_ID;
            UserName=txtUserName.getText().toString();
            Password=txtPassword.getText().toString();
            Level=cboLevel.getText().toString();
            // Validate returns the number of empty required fields, so SAVE runs only when none
            // are empty.
            if (Validate()==0){
                SAVE();
            }
        }
        if (v == btnCancel) {
            ClearText();
        }
        if (v == btnDelete) {
            // Delete needs a row loaded from the list; in new-record mode there is no existing
            // user to remove.
            if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){ return; }

            Integer n = 0;
            Cursor c=db.rawQuery("SELECT Count(ID) FROM Users",null);
            if (c.moveToFirst()) {  n = c.getInt(0); }
            c.close();
            // Refuses to remove the last remaining user, so the table always keeps at least one
            // account.
            if(n<=1){
                MsgBox.OK(this,"Hanya ada 1 User\nUser tidak bisa dihapus",2);
                return;
            }
            MsgBox.YNC(this, getString(R.string.msg_hapus),
                    which -> {
                        // Deletion runs only when the confirmation callback passes 1.
                        if (which == 1) {
                            DELETE();
                        }
                    });
        }
        if (v == btnSync) {
            MsgBox.YNC(this, getString(R.string.msg_pastikan_terhubung),
                    which -> {
                        if (which == 1) {
                            GetUsersFromServer();
                        }
                    });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users);
        // Every operation in this activity uses this same handle.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        PB=new CustomPBar(this);
        findViews();
        // Show_List runs as a task and fills the list later. Fill_cboLevel may close the activity
        // if HakAkses has no rows.
        Show_List();
        ClearText();
        Fill_cboLevel();

        // Copies the tapped row's four shown values into the form and switches to Update mode. ID
        // is not set here; it is rebuilt from UID and User_ID when saving.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TextView t=view.findViewById(R.id.User_ID);
            String User_ID = t.getText().toString();
            t=(TextView)view.findViewById(R.id.UserName);
            String UserName = t.getText().toString();
            t=(TextView)view.findViewById(R.id.Password);
            String Password = t.getText().toString();
            t=(TextView)view.findViewById(R.id.Level);
            String Level = t.getText().toString();
            txtUser_ID.setText(User_ID);
            txtUserName.setText(UserName);
            txtPassword.setText(Password);
            // The false argument sets the text without triggering the dropdown's filtering.
            cboLevel.setText(Level,false);
            btnSave.setTag("Update");
        });
    }

    /**
     * Reads every Level from HakAkses in ascending order into cboLevel and preselects the first
     * entry.
     */
    private void Fill_cboLevel() {
        try {
            String strSQL="Select * From HakAkses Order By Level ASC";
            Cursor c=db.rawQuery(strSQL, null);
            ArrayList<String> TheList=new ArrayList<>();
            TheList.clear();
            while (c.moveToNext()) {
                TheList.add(c.getString(c.getColumnIndex("Level")));
            }
            c.close();
            AALevel=new ArrayAdapter<>(this, R.layout.spinner_item, TheList);
            cboLevel.setAdapter(AALevel);
            // With no rows, getItem(0) throws an IndexOutOfBoundsException. The catch below turns
            // that into a blocking dialog.
            cboLevel.setText(cboLevel.getAdapter().getItem(0).toString(),false);
        }
        catch (Exception ex){
                ex.printStackTrace();
                // The screen cannot work without at least one access level, so confirming the
                // dialog closes the activity.
                MsgBox.OKBlock(this,"Data Hak Akses Kosong\nSilahkan Input data hak akses terlebih dahulu",1,which -> {
                    if (which == 1) {
                            finish();
                    }
                });
        }
    }

    /**
     * Resets the mode to "Simpan" (new record). cboLevel keeps its current value, and the
     * TextInputLayout error messages are left as they are.
     */
    private void ClearText() {
        txtUser_ID.setText("");
        txtUserName.setText("");
        txtPassword.setText("");
        btnSave.setTag("Simpan");
    }
    private void Show_List(){
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            List<Map<String,String>> data = null;
            @Override public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }
            // On failure only a toast with z is shown and the current list stays unchanged.
            @Override public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Users.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    String[] fromwhere = {"User_ID","UserName","Password","Level"};
                    int[] viewswhere = {R.id.User_ID,R.id.UserName,R.id.Password,R.id.Level};
                    SimpleAdapter sa = new SimpleAdapter(Users.this, data, R.layout.users_dg, fromwhere, viewswhere);
                    listView.setAdapter(sa);
                }
            }
            @Override public void doInBackground() {
                try {
                    // Each row becomes a map keyed by column name; the keys match fromwhere, so
                    // the adapter binds each value to its TextView in users_dg.
                    Cursor cursor=db.rawQuery("SELECT User_ID,UserName,Password,Level FROM Users ORDER By User_ID ASC",null);
                    data = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        Map<String, String> datanum = new HashMap<String, String>();
                        datanum.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                        datanum.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")));
                        datanum.put("Password", cursor.getString(cursor.getColumnIndex("Password")));
                        datanum.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
                        data.add(datanum);
                    }
                    // isSuccess is set only after the whole cursor has been read, so any exception
                    // while reading leaves it false.
                    isSuccess = true;
                    cursor.close();
                } catch (Exception ex) {
                    z = "Error " + ex;
                }
            }
        }.execute();
    }

    /**
     * Downloads every user for Global.UID and replaces the local Users table with them.
     */
    private void GetUsersFromServer() {
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess)
                    Toast.makeText(Users.this, z, Toast.LENGTH_SHORT).show();
                else {
                    Show_List();
                }
            }
            @Override
            public void doInBackground() {
                try {
                    String strURL=Global.APIURL+"Users/UID?UID="+ Global.UID;
                    JSONArray jsonArray=API.JArray(strURL,null,"GET");
                    // A null array counts as "no data" and leaves the local table untouched.
                    if (jsonArray != null) {
                        db.beginTransaction();
                        try {
                            // The delete and the inserts share one transaction. If any object
                            // lacks a field, getString throws JSONException, the finally block
                            // ends the transaction without success, and the old rows are restored.
                            db.execSQL("DELETE FROM Users");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                values.put("ID", data.getString("ID"));
                                values.put("UID", data.getString("UID"));
                                values.put("User_ID", data.getString("User_ID"));
                                values.put("UserName",data.getString("UserName"));
                                values.put("Password", data.getString("Password"));
                                values.put("Level", data.getString("Level"));
                                // CONFLICT_REPLACE overwrites a row with the same key instead of
                                // failing, so repeated IDs in the response leave the last copy.
                                db.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        z = getString(R.string.msg_server_nodata);
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    // Connection and timeout failures are recognised by the exception text and
                    // replaced with a friendlier message.
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        }.execute();
    }

    /**
     * Each empty field gets an error and adds 1 to the count. Each filled field has its error
     * cleared. For example, blank User_ID and Password give 2.
     */
    private Integer Validate() {
        Integer result=0;
        if (User_ID.length() < 1) {
            tfUser_ID.setError(getString(R.string.msg_required));
            result++;
        }else {tfUser_ID.setError(null);}
        if (UserName.length() < 1) {
            tfUserName.setError(getString(R.string.msg_required));
            result++;
        }else {tfUserName.setError(null);}
        if (Password.length() < 1) {
            tfPassword.setError(getString(R.string.msg_required));
            result++;
        }else {tfPassword.setError(null);}
        return result;
    }
    private void SAVE() {
        if(Password.equals("")){
            Password=Level;
        }
        new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PB.show();
                // The request body is built from the fields that onClick has just read, before the
                // background step runs.
                JSONObject data = new JSONObject();
                try {
                    data.put("ID", ID);
                    data.put("UID", UID);
                    data.put("User_ID", User_ID);
                    data.put("UserName",UserName);
                    data.put("Password", Password);
                    data.put("Level", Level);
                }catch (JSONException e) { e.printStackTrace(); }
                JsonString = data.toString();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                // The list is reloaded and the form reset even when the server rejected the save,
                // so any typed values are cleared in both cases.
                Show_List();
                ClearText();
                if (!isSuccess)
                {
                    MsgBox.OK(Users.this,z,3);
                }
            }
            @Override
            public void doInBackground() {
                try {
                    String strURL=Global.APIURL+"Users";
                    // The mode is read before onPostExecute calls ClearText, so it is still the
                    // mode in which the user pressed save.
                    if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                        API.JObject(strURL, JsonString, "POST");
                    }
                    else{
                        API.JObject(strURL+"/"+ID, JsonString, "PUT");
                    }
                    // The status and message are read from API after the call rather than from its
                    // return value.
                    Integer Code=API.Code;
                    String Message=API.Message;
                    System.out.println(Code+" "+Message);
                    // Any code above 300 counts as rejected. For example, 201 passes, 404 fails,
                    // and 300 itself passes.
                    if(Code>300){
                        isSuccess=false;
                        z=Code+"\n"+Message;
                        return;
                    }

                    // The local row is written only after the server accepted it.
                    // Replace-on-conflict makes the same statement serve both insert and update.
                    ContentValues values = new ContentValues();
                    values.put("ID", ID);
                    values.put("UID", UID);
                    values.put("User_ID", User_ID);
                    values.put("UserName",UserName);
                    values.put("Password", Password);
                    values.put("Level", Level);
                    db.beginTransaction();
                    db.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    isSuccess = true;
                }catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        }.execute();
    }

    private void DELETE() {
        // The key is rebuilt from whatever User_ID the text box holds now, which is not
        // necessarily the row that was tapped.
        User_ID = txtUser_ID.getText().toString();
        ID=UID+User_ID;
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PB.show();
            }
            @Override
            public void onPostExecute() {
                PB.dismiss();
                Show_List();
                ClearText();
                if (!isSuccess)
                {
                    MsgBox.OK(Users.this,z,3);
                }
            }
            @Override
            public void doInBackground() {
                try {
                    String strURL=Global.APIURL+"Users/"+ID;
                    API.JString(strURL, null, "DELETE");
                    Integer Code=API.Code;
                    String Message=API.Message;
                    // Unlike SAVE, deletion accepts only exactly 200.
                    if(Code!=200){
                        z=Code+" : "+Message;
                        System.out.println(z);
                        isSuccess=false;
                        return;
                    }
                    isSuccess=true;
                    // The local row is removed only after the server confirmed the deletion.
                    db.execSQL("DELETE FROM Users WHERE ID=?", new Object[]{ID});
                }catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                }
            }
        }.execute();
    }
}
