package com.zennovan.view;

import com.afollestad.materialdialogs.h;

class ProximityCountdownSubscriber extends MotionCountdownSubscriber
{
    ProximityCountdownSubscriber(HomePage page, h dialog) { super(page, dialog); }

    @Override
    void arm() { page.settings.setProximityAlarmOn(true); }
}
