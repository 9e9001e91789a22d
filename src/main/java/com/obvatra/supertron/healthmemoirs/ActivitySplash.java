/*
 * Shows the splash layout full screen and, after a fixed delay, opens either the dashboard or the
 * welcome screen. A stored GCM flag or guest mode leads to the dashboard. Otherwise the app
 * attempts GCM registration when a network is available and then opens the welcome screen. Both
 * moves are posted to a Handler with SPLASH_TIME, and each one finishes the splash so that it
 * leaves the back stack.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

public class ActivitySplash extends AppCompatActivity {

	/**
	 * Delay in milliseconds before either next screen is started.
	 */
	private static final int SPLASH_TIME = 2000;

	Context mContext;
	ImageView iv_splash_logo;
	boolean GCM_flag=false;


	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
		  // These system UI flags hide the navigation and status bars, and they are applied before
		  // the layout is set.
		  View decorView = getWindow().getDecorView();
		  int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				  | View.SYSTEM_UI_FLAG_FULLSCREEN;
		  decorView.setSystemUiVisibility(uiOptions);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_splash);

			mContext = this;

	           initializeViews();
			  setupViewDimension();

			GCM_flag = HMUtils.getGCMPreferences(this.mContext);

			// Either the GCM flag or guest mode leads to the dashboard; only a user with neither
			// goes through registration.
			if (GCM_flag) {

				goToHomeActivity();

			} else   if(HMUtils.getGuestModePref(this.mContext)){

				goToHomeActivity();
			} else {


					registerToGCMandGotoRegsitrationActivity();


			}

		  	Log.d("Guestflad_s", ""+HMUtils.getGuestModePref(this.mContext));

	    }

	  private void initializeViews() {
		  mContext = this;
	  }


    private void setupViewDimension() {

		 int Measuredheight = 0;

		Point size = new Point();
		WindowManager w = getWindowManager();

		// Display.getSize needs API 13, so older devices fall back to DisplayMetrics.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
			Measuredheight = size.y;

		} else
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			 Measuredheight = metrics.widthPixels;
		}


		int desiredLogoHeight = Measuredheight * 45 / 100;
		int desiredLogowidth = desiredLogoHeight * 78 / 100;

	}



    private void goToHomeActivity() {
        // The Handler below is created on the main thread, so this Runnable runs there after
        // SPLASH_TIME ms, and finish() then removes the splash.
        Runnable background = new Runnable() {
          public void run() {

            try {
                
               Intent i=new Intent(ActivitySplash.this, ActivityDashboard.class);
               startActivity(i);
               
               ActivitySplash.this.overridePendingTransition(R.anim.fade_in,
                     R.anim.fade_out);
               finish(); 
              
            } catch (Exception e) {

            }
          }
        };
        // start thread
        new Handler().postDelayed(background, SPLASH_TIME);
     }    


    
    private void goToRegistrationActivity() {
        Runnable background = new Runnable() {
          public void run() {

            try {
                
               Intent i=new Intent(ActivitySplash.this, ActivityWelcome.class);
               startActivity(i);
               
               ActivitySplash.this.overridePendingTransition(R.anim.fade_in,
                     R.anim.fade_out);
               finish(); 
              
            } catch (Exception e) {

            }
          }
        };
        // start thread
        new Handler().postDelayed(background, SPLASH_TIME);
     }  



      private void registerToGCMandGotoRegsitrationActivity() {
    	  if (HMUtils.isNetworkAvailable(ActivitySplash.this)) {
    		  GCMRegistrar.checkDevice(ActivitySplash.this);
    		  GCMRegistrar.checkManifest(ActivitySplash.this);
    		  final String regId = GCMRegistrar.getRegistrationId(ActivitySplash.this);
    		  
    		  // Registration is requested only when no ID is stored yet; the welcome screen opens
    		  // below whether or not a network was available.
    		  if (regId.equals("")) 
    		  {
    			  // Automatically registers application on startup.
    			  GCMRegistrar.register(ActivitySplash.this,
    					  "YOUR_GCM_SENDER_ID");
    		  } 
    	  	}

        goToRegistrationActivity();
     }

}
