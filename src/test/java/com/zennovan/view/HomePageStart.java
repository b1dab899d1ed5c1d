package com.zennovan.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.zennovan.antitheftalarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        System.out.println("Title: " + ((android.widget.Toolbar)page.findViewById(R.id.myToolbar)).getTitle());
        int[][] layouts = {{R.id.centerLayoutFrontCharger, R.id.centerLayoutBackCharger}, {R.id.centerLayoutFrontMotion, R.id.centerLayoutBackMotion}, {R.id.centerLayoutFrontProximity, R.id.centerLayoutBackProximity}};
        for(int[] pair : layouts)
        {
            View front = page.findViewById(pair[0]);
            String name = page.getResources().getResourceEntryName(pair[0]).replace("centerLayoutFront", "");
            System.out.println(name + ": " + (front.getVisibility() == View.VISIBLE ? "unarmed" : "armed"));
        }
        if(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())
            System.out.println("Dialog: " + shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getTitle());
        if(ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
