package com.zennovan.view;

import com.afollestad.materialdialogs.h;

/** The motion countdown, arming the proximity alarm at 0. */
class ProximityCountdownSubscriber extends MotionCountdownSubscriber
{
    ProximityCountdownSubscriber(HomePage page, h dialog)
    {
        super(page, dialog);
    }

    @Override
    void arm()
    {
        page.settings.setProximityAlarmOn(true);
    }
}
