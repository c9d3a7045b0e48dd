package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.KotlinNullPointerException;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import retrofit2.HttpException;
import retrofit2.Invocation;

/**
 * Resumes one cancellable continuation from several callback styles. Kind 2 unwraps a typed
 * response, other kinds pass the response through, and the OkHttp methods resume with a boolean.
 */
public final class ResponseCallback implements OnCompleteListener, Callback, retrofit2.Callback {
    public final int kind;
    public final CancellableContinuation continuation;

    public ResponseCallback(CancellableContinuation cancellableContinuation, int kind) {
        this.kind = kind;
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        switch (this.kind) {
            case 2:
                Intrinsics.checkNotNullParameter(t, "t");
                CancellableContinuation cancellableContinuation = this.continuation;
                cancellableContinuation.resumeWith(ResultKt.createFailure(t));
                break;
            default:
                Intrinsics.checkNotNullParameter(t, "t");
                CancellableContinuation cancellableContinuation2 = this.continuation;
                cancellableContinuation2.resumeWith(ResultKt.createFailure(t));
                break;
        }
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (this.kind) {
            case 2:
                // For kind 2, a non-successful status fails the continuation with the response
                // wrapped. A successful response with a null body fails with a message naming the
                // invoked method.
                if (response.raw().isSuccessful()) {
                    Object obj = response.body();
                    if (obj != null) {
                        CancellableContinuation cancellableContinuation = this.continuation;
                        cancellableContinuation.resumeWith(obj);
                        break;
                    } else {
                        // The request tag supplies the method for that message. A missing tag
                        // throws instead of resuming.
                        Object objTag = call.request().tag(Invocation.class);
                        if (objTag == null) {
                            KotlinNullPointerException missingInvocation = new KotlinNullPointerException();
                            throw missingInvocation;
                        }
                        Method method = ((Invocation) objTag).method();
                        StringBuilder sb = new StringBuilder("Response from ");
                        Class<?> declaringClass = method.getDeclaringClass();
                        if (declaringClass == null) {
                            String str = "method.declaringClass".concat(" must not be null");
                            IllegalStateException illegalStateException = new IllegalStateException(str);
                            throw illegalStateException;
                        }
                        sb.append(declaringClass.getName());
                        sb.append('.');
                        sb.append(method.getName());
                        sb.append(" was null but response body type was declared as non-null");
                        KotlinNullPointerException nullBodyException = new KotlinNullPointerException(sb.toString());
                        CancellableContinuation cancellableContinuation2 = this.continuation;
                        cancellableContinuation2.resumeWith(ResultKt.createFailure(nullBodyException));
                        break;
                    }
                } else {
                    CancellableContinuation cancellableContinuation3 = this.continuation;
                    cancellableContinuation3.resumeWith(ResultKt.createFailure(new HttpException(response)));
                    break;
                }
            // Other kinds resume with the response as it is, even on HTTP errors.
            default:
                this.continuation.resumeWith(response);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(task.getResult());
        }
    }

    /**
     * The name argument is ignored, and kind is always 1.
     */
    public ResponseCallback(String name, CancellableContinuation cancellableContinuation) {
        this.kind = 1;
        this.continuation = cancellableContinuation;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        boolean success = false;
        try {
            boolean bodyIsJsonObject;
            try {
                SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                // A successful response only counts when its body parses as a JSON object.
                if (!response.isSuccessful()) {
                    bodyIsJsonObject = false;
                } else {
                    // Only the first 8192 bytes are peeked, so a longer body is cut off and
                    // normally fails to parse, which counts as failure.
                    String body = response.peekBody(8192L).string();
                    bodyIsJsonObject = Json.Default.decodeFromString(JsonElementSerializer.INSTANCE, body) instanceof JsonObject;
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            // The response is closed on the normal path. Any exception, including a parse failure,
            // leaves success false.
            response.close();
            success = bodyIsJsonObject;
        } catch (Exception unused) {
        }
        if (!success) {
            response.code();
        }
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Boolean.valueOf(success));
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        ((Throwable) SequencesKt.last(SequencesKt.generateSequence(e, CauseFunction.INSTANCE))).getMessage();
        // A network failure resumes with false rather than with an exception.
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Boolean.FALSE);
        }
    }
}
