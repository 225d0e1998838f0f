/*
 * Two static helpers plus two interface methods: apply maps its argument through a static method,
 * and b returns the LocationTracker singleton.
 */
package app.util2;

import T0.B_2;

import androidx.arch.core.util.Function;

import com.applovin.impl.q2_2;
import com.applovin.impl.v4;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class AdResponseMapper implements T0.e, Function {
	public static void appendAndPut(String prefix, String suffix, com.applovin.impl.sdk.o_2 settings, String key) {
		// Concatenates prefix and suffix, so "a" and "b" give "ab", and stores the result under
		// key.
		settings.a(key, new StringBuilder(prefix).append(suffix).toString());
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	@Override
	public Object apply(Object obj) {
		return q2_2.y((v4) obj);
	}

	@Override
	public Object b(B_2 container) {
		// Reading the static field makes sure ExecutorsRegistrar is initialised.
		T0.s_2<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
		// The container argument is not used, so every call returns the same instance.
		return LocationTracker.INSTANCE;
	}
}
