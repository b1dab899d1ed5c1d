/*
 * Device admin receiver component that keeps every default callback.
 */
package com.zennovan.view;

import android.app.admin.DeviceAdminReceiver;

public class DeviceAdmin extends DeviceAdminReceiver
{
}
