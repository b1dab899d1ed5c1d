package com.zennovan.view;

import android.app.admin.DeviceAdminReceiver;

/** The app's device-admin component; HomePage reads whether the system reports it active. */
public class DeviceAdmin extends DeviceAdminReceiver
{
}
