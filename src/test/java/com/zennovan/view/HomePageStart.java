/*
 * Prints rather than asserts: builds HomePage through create, start and resume, then reports the
 * toolbar title, each alarm's state by whether its front layout shows, and the latest dialog title
 * and toast when there are any.
 */
package com.zennovan.view;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts HomePage (create, start, resume) and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class HomePageStart
{
    @Test
    public void start()
    {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        System.out.println("Title: " + page.getSupportActionBar().getTitle());
        for(String alarm : new String[] {"Charger", "Motion", "Proximity"})
        {
            // Ids are looked up by name, e.g. centerLayoutFrontMotion for Motion.
            int front = page.getResources().getIdentifier("centerLayoutFront" + alarm, "id", page.getPackageName());
            System.out.println(alarm + (page.findViewById(front).isShown() ? ": unarmed" : ": armed"));
        }
        if(ShadowDialog.getLatestDialog() != null)
            System.out.println("Dialog: " + Shadows.shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getTitle());
        if(ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
