package plugins;

import io.ktor.util.logging.KtorSimpleLoggerJvmKt;

import org.slf4j.Logger;

/**
 * Stand-in for Ktor's private HttpRequestLifecycleKt.LOGGER (ktor-client-core 3.3.1), made as
 * there: KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle").
 */
public final class LoggerHolder {
    public static final Logger LOGGER = KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle");

    private LoggerHolder() {
    }
}
