/*
 * A small value holder whose type field decides how its one string is used: as the expected text
 * in a parse error, as raw SQL with no bind arguments, or in one of several printed forms.
 * buildClient does not read that string; it only passes this object to the Auth plugin's
 * configuration. It assembles a Supabase client with a 20-second request timeout, the caller's
 * OkHttp client as the engine, and the Auth, Postgrest and Functions plugins installed.
 */
package app.json;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.SupabaseClientBuilder;
import io.github.jan.supabase.auth.Auth;
import io.github.jan.supabase.functions.Functions;
import io.github.jan.supabase.postgrest.Postgrest;
import io.ktor.client.engine.okhttp.OkHttpConfig;

import kotlin.Unit;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlinx.datetime.internal.format.parser.NumberConsumptionError;

import okhttp3.OkHttpClient;

public final class ExpectedToken implements NumberConsumptionError, SupportSQLiteQuery {
	/**
	 * The project's anon key, sent as apikey with every request.
	 */
	public static final String SUPABASE_ANON_KEY = "gfvpn-anon-key";

	public String value;
	public final int type;

	public ExpectedToken() {
		this.type = 0;
	}

	/**
	 * The third argument has no effect.
	 */
	public ExpectedToken(int type, String value, boolean ignored) {
		this.type = type;
		this.value = value;
	}

	@Override
	public void bindTo(SupportSQLiteProgram binder) {
		// no arguments to bind
	}

	@Override
	public int getArgCount() {
		return 0;
	}

	/**
	 * Quotes the value, so value x gives expected 'x'.
	 */
	@Override
	public String errorMessage() {
		StringBuilder builder = new StringBuilder("expected '");
		builder.append(this.value);
		builder.append('\'');
		return builder.toString();
	}

	/**
	 * The value is returned as the SQL text, and bindTo and getArgCount make it a query with no
	 * parameters.
	 */
	@Override
	public String getSql() {
		return this.value;
	}

	public SupabaseClient buildClient(String url, OkHttpClient httpClient) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpClient, "httpClient");
		SupabaseClientBuilder builder = new SupabaseClientBuilder(url, SUPABASE_ANON_KEY);
		// 20000 ms, which is a 20-second timeout.
		long timeout = DurationKt.toDuration(20000L, DurationUnit.MILLISECONDS);
		try {
			// The timeout setter is looked up by its JVM name and takes the duration as a long.
			// Any reflection failure becomes an IllegalStateException.
			SupabaseClientBuilder.class.getMethod("setRequestTimeout-LRDsOJo", long.class).invoke(builder, timeout);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Requests go through the given OkHttp client.
		builder.httpConfig(config -> {
			config.engine(engine -> {
				((OkHttpConfig) engine).setPreconfigured(httpClient);
				return Unit.INSTANCE;
			});
			return Unit.INSTANCE;
		});
		// Auth is configured by a Dispatcher built with 10 and this object, while Postgrest and
		// Functions keep their default settings.
		builder.install(Auth.Companion, new app.serial.Dispatcher(10, this));
		builder.install(Postgrest.Companion, config -> Unit.INSTANCE);
		builder.install(Functions.Companion, config -> Unit.INSTANCE);
		return builder.build();
	}

	@Override
	public String toString() {
		// Type 2 prints the value bare, type 4 in angle brackets, and type 7 as Phase('value');
		// other types use Object's form.
		return switch (this.type) {
			case 2 -> this.value;
			case 4 -> "<" + (this.value) + ">";
			case 7 -> "Phase('" + this.value + "')";
			default -> super.toString();
		};
	}

	/**
	 * Every type stores the text after a null check, and the type only changes the parameter name
	 * that the check reports.
	 */
	public ExpectedToken(String text, int type) {
		this.type = type;
		switch (this.type) {
			case 8: {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "expected");
				this.value = text;
				return;
			}
			case 9: {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "query");
				this.value = text;
				return;
			}
			default: {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "storageId");
				this.value = text;
				return;
			}
		}
	}
}
