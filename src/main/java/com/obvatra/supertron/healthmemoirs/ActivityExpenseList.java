/*
 * Lists the user's expenses from the local database and pulls the latest list from the server when
 * connected. onCreate builds the toolbar, the drawer, a blocking progress dialog and the
 * RecyclerView. It then starts Downloadexpenselist if ConnectionDetector reports a connection. The
 * task shows the dialog before its background call, stores the result through HMDatabaseHandler,
 * then dismisses the dialog and rebuilds the list. onResume also rebuilds the list, so an expense
 * added on ActivityAddExpenseTracker appears on return.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.ExpenseListAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

/*
    Screen Name : Expense List
    Function    : 1.Display all expense list.
                  2.Add new expense.
*/

public class ActivityExpenseList extends AppCompatActivity {

    Context mContext;
    TextView msg;
    RecyclerView rv_data_list;
    ExpenseListAdapter expenseListAdapter;
    List<ExpenseList> expenseLists = new ArrayList<>();   //Holds all expense list.
    ProgressDialog pDialog;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    Drawer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenselist_inc);
        db = new HMDatabaseHandler(this);
        cd = new ConnectionDetector(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        result = HMUtils.setNavigation(mContext, savedInstanceState, toolbar);

        //Initialize progress dialogue
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please wait");
        // Neither back nor an outside touch closes the dialog; in this class it is dismissed only
        // in onPostExecute, so the screen stays blocked until the download ends.
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);

        initializeViews();
        // Without a connection no dialog appears and only locally stored expenses are shown.
        if (cd.isConnected()) {
            new Downloadexpenselist().execute();
        }
    }

    private void initializeViews() {
        msg = (TextView) findViewById(R.id.msg);
        rv_data_list = (RecyclerView) findViewById(R.id.rv_data_list);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));
        rv_data_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intent = new Intent(mContext, ActivityAddExpenseTracker.class);
                // Tells the add screen it was opened from the expense list, under the key "From".
                intent.putExtra("From", "expenselist");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Prepare listing screen by getting data from local data base. */
    private void prepareresource() {
        // The old list is cleared, then replaced by the list the database returns; with no
        // expenses the adapter is removed and the empty message is shown instead.
        if (expenseLists.size() > 0) {
            expenseLists.clear();
        }
        expenseLists = db.getAllExpense();
        if (expenseLists.size() > 0) {
            expenseListAdapter = new ExpenseListAdapter(mContext, R.layout.listbar_expense, expenseLists, "dashboard");
            rv_data_list.setAdapter(expenseListAdapter);
            expenseListAdapter.notifyDataSetChanged();
            msg.setVisibility(View.GONE);
        } else {
            rv_data_list.setAdapter(null);
            msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so expenses saved elsewhere appear without a new
        // download.
        prepareresource();
    }

    /*------------Background Class------------*/

    public class Downloadexpenselist extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread; the insert happens only when the server call returns
            // true, so a false result leaves the local data untouched.
            if (HMRestCallManager.getInstance(mContext).download_expenselist()){
                db.insertExpense(mContext);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On the UI thread, hides the dialog shown in onPreExecute and rebuilds the list from
            // the database, whether or not the download succeeded.
            pDialog.dismiss();
            prepareresource();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // network call.
            pDialog.show();
        }
    }
}
