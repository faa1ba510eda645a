/*
 * Subclass of the library capture screen that startQrScan launches for scanning.
 */
package com.dalvavo.greenpasswallet;

import com.journeyapps.barcodescanner.CaptureActivity;

public class PortraitCaptureActivity extends CaptureActivity {
}
