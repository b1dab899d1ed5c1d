/*
 * Each tick lowers HomePage's countdown by one and shows it; at zero it stops listening, closes
 * the dialog, arms its alarm, then starts the service and posts the notification.
 */
package com.zennovan.view;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zennovan.background.BackgroundServiceHelper;

class MotionCountdownSubscriber extends rx.Subscriber<Long>
{
    final HomePage page;
    private final MaterialDialog dialog;

    MotionCountdownSubscriber(HomePage page, MaterialDialog dialog) { this.page = page; this.dialog = dialog; }

    void arm() { page.settings.setMotionAlarmOn(true); }

    @Override
    public void onNext(Long tick)
    {
        page.countDown--;
        page.countDownText.setText(String.valueOf(page.countDown));
        if(page.countDown > 0)
            return;
        unsubscribe();
        dialog.dismiss();
        // arm runs before startAlarmService, which reads the flags to store the alarm type.
        arm();
        BackgroundServiceHelper.startAlarmService(page);
        BackgroundServiceHelper.showAlarmNotification(page);
    }

    @Override
    public void onCompleted() { }

    @Override
    public void onError(Throwable error) { }
}
