/*
 * Same countdown as MotionCountdownSubscriber, but arming turns on the proximity alarm instead of
 * motion.
 */
package com.zennovan.view;

import com.afollestad.materialdialogs.MaterialDialog;

class ProximityCountdownSubscriber extends MotionCountdownSubscriber
{
    ProximityCountdownSubscriber(HomePage page, MaterialDialog dialog) { super(page, dialog); }

    @Override
    void arm() { page.settings.setProximityAlarmOn(true); }
}
