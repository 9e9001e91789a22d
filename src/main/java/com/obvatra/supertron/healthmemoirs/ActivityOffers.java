/*
 * Welcome screen that greets the user and shows the membership discount on a pair of semicircle
 * views. Both the arc clipping and the percent label use HMUtils.get_memPercentage, with 10
 * standing in when that value is 0. A click on the discount text opens an explanatory dialog. Skip
 * goes to the dashboard, and continue opens ActivityUserDetails with from set to "offers".
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.semiCircle.SemiCircleBG;
import com.obvatra.supertron.healthmemoirs.semiCircle.SemiCircleFront;

public class ActivityOffers extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    private TextView tv_discount;
    private Button bt_skip, bt_continue;
    private TextView tv_name, tv_percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        initializeViews();
    }

    private void initializeViews() {
        SemiCircleBG semiCircleBG = (SemiCircleBG) findViewById(R.id.semi_bg);
        // Both semicircle views are set to software layers before their clipping is applied.
        semiCircleBG.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        semiCircleBG.setClipping(100);
        SemiCircleFront semiCircleFront = (SemiCircleFront) findViewById(R.id.semi_front);
        semiCircleFront.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The front arc and the percent label use the same rule, so the graphic and the text
        // agree: 0 becomes 10, and any other value is used as is, so 25 gives clipping 25 and "25
        // %".
        if (HMUtils.get_memPercentage(mContext)==0){
            semiCircleFront.setClipping(10);
        }else{
            semiCircleFront.setClipping(HMUtils.get_memPercentage(mContext));
        }

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("Welcome " + HMUtils.getName(mContext));
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        bt_skip = (Button) findViewById(R.id.bt_skip);
        bt_continue = (Button) findViewById(R.id.bt_continue);

        tv_discount.setOnClickListener(this);
        bt_skip.setOnClickListener(this);
        bt_continue.setOnClickListener(this);
        if (HMUtils.get_memPercentage(mContext)==0){
            tv_percent.setText("10 %");
        }else{
            tv_percent.setText(HMUtils.get_memPercentage(mContext) + " %");
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    /**
     * Checks the clicked view by identity against the three fields, which are set in
     * initializeViews before the listeners are attached.
     */
    @Override
    public void onClick(View view) {
        if (view==tv_discount){
            showDialog();
        }
        // Skip and continue start new activities without calling finish, so this screen stays on
        // the back stack.
        if (view==bt_skip){
            Intent intent = new Intent(mContext, ActivityDashboard.class);
            startActivity(intent);
        }
        if (view==bt_continue){
            Intent intent = new Intent(mContext, ActivityUserDetails.class);
            intent.putExtra(getString(R.string.from),"offers");
            startActivity(intent);
        }
    }

    /**
     * Builds a title-less dialog whose message is HTML with a font color. The "ok" listener is
     * empty, so pressing it only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        String data = "<font color=#1977d1>Discount Coupon\n includes discounts / offers\n from various pharmacies</font>";
        builder.setMessage(Html.fromHtml(data));
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }

        });

        builder.show();
    }

}
