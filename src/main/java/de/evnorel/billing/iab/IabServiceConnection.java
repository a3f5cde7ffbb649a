/*
 * Completes billing setup once the service binds. It stores the service interface on the helper
 * and asks whether in-app billing is supported. It marks the helper set up only on response 0,
 * then reports the outcome to the listener.
 */
package de.evnorel.billing.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public class IabServiceConnection implements ServiceConnection
{
	private final IabHelper helper;
	private final OnSetupFinishedListener listener;

	public IabServiceConnection(IabHelper helper,
			OnSetupFinishedListener listener)
	{
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		helper.service = IInAppBillingService.Stub.asInterface(binder);
		IabResult result;
		try {
			// The first argument is version 3, matching the "billing v3" message. A
			// RemoteException turns into -1001 rather than escaping.
			int response = helper.service.isBillingSupported(3,
					helper.context.getPackageName(), "inapp");
			if (response == 0) {
				helper.setupDone = true;
				result = new IabResult(0, "Setup successful.");
			} else {
				result = new IabResult(response,
						"Error checking for billing v3 support.");
			}
		} catch (RemoteException e) {
			result = new IabResult(-1001,
					"RemoteException while setting up in-app billing.");
		}
		// Called on every path, so the listener always hears exactly once per connection.
		listener.onSetupFinished(result);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		helper.service = null;
	}
}
