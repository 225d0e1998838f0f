/*
 * One stored target object is adapted to four callback roles: remote call, provider, cancel
 * listener and delegate-created listener. Each callback casts target to the type its role needs,
 * so an instance must be built with a target of that type or that callback throws
 * ClassCastException.
 */
package app.maps.lifecycle;

import app.data.ContextHolder;

import app.location.Options;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.settings.Settings;

import java.util.Iterator;

import app.manager.Manager;

import app.provider.Provider;

public final class CallbackAdapter implements OnDelegateCreatedListener, RemoteCall, OnTokenCanceledListener, Provider
{
	public final Object target;
	
	public CallbackAdapter(Object target)
	{
		this.target = target;
	}
    
    @Override
	public void accept(Object apiRef, Object taskRef) throws RemoteException
    {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)taskRef;
		zzg client = (zzg)apiRef;
		Api api = zzaj.zzb;
		
		// The target is handed to the client as a PendingIntent. The task is completed with a null
		// result only if that call returns without throwing.
		client.zzp((PendingIntent)target);
		
		taskCompletionSource.setResult(null);
    }
	
	@Override
	public final Object get()
	{
		// Every call builds a new Manager from the holder's context, using fresh Options and
		// Settings.
		Context context = (Context)((ContextHolder)target).context;
		
		Options options = new Options();
		Settings settings = new Settings();
		
		return new Manager(context, options, settings);
	}
	
	@Override
	public final void onCanceled()
	{
		ICancelToken token = (ICancelToken)target;
		
		// A RemoteException from cancel is caught and dropped, so this listener returns normally.
		try
		{
			token.cancel();
		}
		catch(RemoteException e) { }
	}

    @Override
    public void onDelegateCreated(LifecycleDelegate delegate)
    {
		DeferredLifecycleHelper helper = (DeferredLifecycleHelper)target;
		
		// The delegate must be stored before the queue is drained, because each queued
		// LifecycleAction reads helper.a when it runs.
		helper.a = delegate;
        Iterator iterator = helper.c.iterator();
		
		// run the actions queued before the delegate existed
		while(iterator.hasNext())
		{
			((LifecycleAction)iterator.next()).run();
		}
		
		// The queue is emptied after replay so no action runs twice, and b is then set to null.
		helper.c.clear();
		helper.b = null;
    }

}
