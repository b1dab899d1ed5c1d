package com.zennovan.view;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts HomePage as the host would (create, start, resume) and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class HomePageStart
{
    @Test
    public void start()
    {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        System.out.println("Title: " + page.getActionBar().getTitle());
        for(String alarm : new String[] {"Charger", "Motion", "Proximity"})
        {
            View front = page.findViewById(page.getResources().getIdentifier("centerLayoutFront" + alarm, "id", page.getPackageName()));
            System.out.println(alarm + ": " + (front.isShown() ? "unarmed" : "armed"));
        }
        if(ShadowDialog.getLatestDialog() != null)
            System.out.println("Dialog: " + Shadows.shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getTitle());
        if(ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
