/*
 * Runs a first-run intro built on the AppIntro library: init adds five fragment slides and styles
 * the indicator, buttons and bottom bar. Done sends the user to the dashboard in guest mode with a
 * default greeting name, while Skip opens the welcome screen with a fade. Both paths finish this
 * activity, so Back does not return to the intro.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentIntroFifth;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentIntroFirst;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentIntroFourth;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentIntroSecond;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentIntroThird;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

public class ActivityIntro extends AppIntro {
    /**
     * Slides are created when the activity is constructed and added in init in this order, which
     * is the order they are shown.
     */
    Fragment FirstSlide = new FragmentIntroFirst();
    Fragment SecondSlide = new FragmentIntroSecond();
    Fragment ThirdSlide = new FragmentIntroThird();
    Fragment FourthSlide = new FragmentIntroFourth();
    Fragment FifthSlide = new FragmentIntroFifth();

    ProgressDialog pDialog;
    Context mContext;

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(FirstSlide);
        addSlide(SecondSlide);
        addSlide(ThirdSlide);
        addSlide(FourthSlide);
        addSlide(FifthSlide);

        mContext = this;
        // The first colour is for the current slide's dot and the second for the others.
        setIndicatorColor(Color.parseColor("#ffffff"), Color.parseColor("#7a7a7a"));
        setColorSkipButton(Color.WHITE);
        setDoneText("GOT IT");
        setColorDoneText(Color.WHITE);
        setBarColor(Color.TRANSPARENT);
        setSeparatorColor(Color.parseColor("#ffffff"));
        showSkipButton(true);
        setProgressButtonEnabled(true);

        setVibrate(true);
        // The intensity value is passed as is to AppIntro, which vibrates on button presses since
        // vibration is enabled above.
        setVibrateIntensity(20);

        mContext = this;
        pDialog = new ProgressDialog(mContext);
    }

    @Override
    public void onSkipPressed() {
        // Do something here when users click or tap on Skip button.
        loadMainActivitySkip();
    }

    @Override
    public void onDonePressed() {
        // Do something here when users click or tap on Done button.
        loadMainActivity();
    }

    @Override
    public void onSlideChanged() {
        // Do something here when slide is changed
    }

    @Override
    public void onNextPressed() {
        // Do something here when users click or tap on Next button.
    }

    private void loadMainActivity() {
        // Besides starting the dashboard, Done stores the guest-mode flag and the "Hello Guest"
        // name through HMUtils preferences.
        HMUtils.IntentToNext(mContext, ActivityDashboard.class);
        HMUtils.setGuestModePref(mContext, true);
        HMUtils.setName(mContext, "Hello Guest");
        finish();

    }

    private void loadMainActivitySkip() {
        Intent i = new Intent(getBaseContext(), ActivityWelcome.class);
        startActivity(i);
        // Replaces the default transition with a fade between this screen and the welcome screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }


}
