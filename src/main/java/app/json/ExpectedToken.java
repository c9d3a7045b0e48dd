package app.json;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.N2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

/**
 * One class behind several interfaces; type picks the toString format and which parameter name the
 * String constructor checks.
 */
public final class ExpectedToken implements matching.MatchCallback, factory.InstanceFactory, expectations.Expectation, sql.QuerySource {
	public String value;
	public final int type;

	public ExpectedToken() {
		this.type = 0;
	}

	/**
	 * The boolean parameter is never read.
	 */
	public ExpectedToken(int type, String value, boolean ignored) {
		this.type = type;
		this.value = value;
	}

	@Override
	public Object getResult() {
		return (Object) this;
	}

	@Override
	public void bindTo(sql.ArgumentBinder binder) {
		// no arguments to bind
	}

	@Override
	public boolean handleMatch(CharSequence cs, int start, int end, matching.MatchState state) {
		boolean result;
		if (TextUtils.equals(cs.subSequence(start, end), (CharSequence) getSql())) {
			// Keeps bits 0 and 1, sets bit 2 and clears the rest, for example flags 0b1011 become
			// 0b0111.
			state.flags = state.flags & 3 | 4;
			result = false;
		} else {
			result = true;
		}

		// Returns false only when the text equals value exactly.
		return result;
	}

	@Override
	public String describe() {
		StringBuilder builder = new StringBuilder("expected '");
		builder.append(this.value);
		builder.append('\'');
		return builder.toString();
	}

	@Override
	public String getSql() {
		return this.value;
	}

	@Override
	public Object construct() {
		// Both branches throw, so construct never returns an instance.
		switch (this.type) {
			case 5:
				throw new errors.ConstructionFailure(this.value);
			default:
				throw new errors.ConstructionFailure(this.value);
		}
	}

	public client.ApiClient buildClient(String url, OkHttpClient httpClient) {
		intrinsics.Intrinsics.checkNotNullParameter("url", url);
		intrinsics.Intrinsics.checkNotNullParameter("httpClient", httpClient);
		engine.OkHttpAdapter adapter = new engine.OkHttpAdapter(httpClient, 0);
		client.ClientBuilder builder = new client.ClientBuilder(url);
		builder.enabled = true;
		int durationBase = time.Durations.DEFAULT;
		// 20000 ms is a 20 s timeout.
		builder.timeout = timing.DurationFactory.toDuration(20000L, time.TimeUnits.MILLISECONDS);
		intrinsics.TypeChecks.checkArity(1, adapter);
		ArrayList interceptors = builder.interceptors;
		interceptors.add(adapter);
		builder.install(plugins.PluginKeys.CALL_HANDLER, new app.serial.Dispatcher(10, this));
		builder.install(supabase.postgrest.RestPluginFacade.PLUGIN, new handlers.ConfigHook(6));
		// part of the url after the scheme separator
		String address = (String) collections.CollectionUtils.last(strings.StringSplitter.split(url, new String[]{"//"}, 6));
		client.ClientFactory.INSTANCE.getClass();
		transport.Transport defaultTransport = client.ClientDefaults.TRANSPORT;
		boolean enabled = builder.enabled;
		long timeout = builder.timeout;
		// Options are read back from the builder after both plugins are installed.
		client.ClientOptions options = new client.ClientOptions(enabled, interceptors, timeout);
		attrs.ExtraAttributes attributes = builder.attributes;
		LinkedHashMap installed = builder.plugins;
		client.ClientConfig config = new client.ClientConfig(address, defaultTransport, options, attributes, installed);
		return new client.ApiClient(config);
	}

	@Override
	public String toString() {
		return switch (this.type) {
			case 2 -> this.value;
			// Type 4 wraps the value in angle brackets, for example <abc>.
			case 4 -> "<" + (this.value) + ">";
			case 7 -> N2.r(new StringBuilder("Phase('"), this.value, "')");
			default -> super.toString();
		};
	}

	public ExpectedToken(String text, int type) {
		this.type = type;
		// The value is stored the same way for every type; type only changes the parameter name
		// used in the null error.
		switch (this.type) {
			case 8: {
				intrinsics.Intrinsics.checkNotNullParameter("expected", text);
				this.value = text;
				return;
			}
			case 9: {
				intrinsics.Intrinsics.checkNotNullParameter("query", text);
				this.value = text;
				return;
			}
			default: {
				intrinsics.Intrinsics.checkNotNullParameter("storageId", text);
				this.value = text;
				return;
			}
		}
	}
}
