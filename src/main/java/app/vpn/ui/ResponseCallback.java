/*
 * Receives call outcomes through several callback interfaces and passes one result to
 * continuation.h. The okhttp3 onResponse passes true only for a successful response whose body
 * passes the D6 check, and onFailure passes false. Both skip the hand-off when continuation.y() is
 * false. In e, kind 2 passes the body of a successful response, or a wrapped error for a null body
 * or an unsuccessful status. Other kinds pass the response itself, and b passes Q4.F_2.s(t) for
 * every kind.
 */
package app.vpn.ui;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements T1.c_2, Callback, T6.f_2 {
    /**
     * Selects how e behaves: 2 unwraps the response and any other value passes it on as is. The
     * String constructor fixes it to 1.
     */
    public final int kind;
    public final e6.i continuation;

    public ResponseCallback(e6.i cancellableContinuation, int kind) {
        this.kind = kind;
        this.continuation = cancellableContinuation;
    }

    @Override
    public void b(T6.c_2 call, Throwable t) {
        switch (this.kind) {
            case 2:
                L4.i.f("t", t);
                e6.i cancellableContinuation = this.continuation;
                cancellableContinuation.h(Q4.F_2.s(t));
                break;
            default:
                L4.i.f("t", t);
                e6.i cancellableContinuation2 = this.continuation;
                cancellableContinuation2.h(Q4.F_2.s(t));
                break;
        }
    }

    @Override
    public void e(T6.c_2 call, T6.S_2 response) {
        switch (this.kind) {
            case 2:
                // For a successful response with a null body, the error names the declaring class
                // and method taken from the request's T6.s_2 tag.
                if (response.a.isSuccessful()) {
                    Object obj = response.b;
                    if (obj != null) {
                        e6.i cancellableContinuation = this.continuation;
                        cancellableContinuation.h(obj);
                        break;
                    } else {
                        Object objTag = call.request().tag(T6.s_2.class);
                        // Without the tag no method can be named, so v4.e_2 is thrown from this
                        // callback instead of being passed to the continuation.
                        if (objTag == null) {
                            v4.e_2 missingInvocation = new v4.e_2();
                            L4.i.j(missingInvocation, L4.i.class.getName());
                            throw missingInvocation;
                        }
                        Method method = ((T6.s_2) objTag).a;
                        StringBuilder sb = new StringBuilder("Response from ");
                        Class<?> declaringClass = method.getDeclaringClass();
                        if (declaringClass == null) {
                            String str = "method.declaringClass".concat(" must not be null");
                            IllegalStateException illegalStateException = new IllegalStateException(str);
                            L4.i.j(illegalStateException, L4.i.class.getName());
                            throw illegalStateException;
                        }
                        sb.append(declaringClass.getName());
                        sb.append('.');
                        sb.append(method.getName());
                        sb.append(" was null but response body type was declared as non-null");
                        v4.e_2 nullBodyException = new v4.e_2(sb.toString());
                        e6.i cancellableContinuation2 = this.continuation;
                        cancellableContinuation2.h(Q4.F_2.s(nullBodyException));
                        break;
                    }
                } else {
                    e6.i cancellableContinuation3 = this.continuation;
                    // For an unsuccessful status, the whole response is wrapped in K1.i and passed
                    // on as the error.
                    cancellableContinuation3.h(Q4.F_2.s(new K1.i(response)));
                    break;
                }
            // Reached only by kinds other than 2; every kind-2 path ends with break or throw.
            default:
                this.continuation.h(response);
                break;
        }
    }

    @Override
    public void c(T1.p_2 task) {
        L4.i.e("task", task);
        e6.i cancellableContinuation = this.continuation;
        // The task result is only passed on when y() is true; otherwise it is dropped.
        if (cancellableContinuation.y()) {
            cancellableContinuation.h(task.k());
        }
    }

    /**
     * name is not stored; this constructor always sets kind 1.
     */
    public ResponseCallback(String name, e6.i cancellableContinuation) {
        this.kind = 1;
        this.continuation = cancellableContinuation;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        L4.i.e("call", call);
        L4.i.e("response", response);
        boolean success = false;
        try {
            boolean bodyIsJsonObject;
            try {
                SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                // A successful response only counts when its body parses as a JSON object.
                if (!response.isSuccessful()) {
                    bodyIsJsonObject = false;
                } else {
                    // peekBody copies at most 8192 bytes without consuming the body, so a longer
                    // body is checked in truncated form. Any Exception from the check is caught
                    // below and leaves success false.
                    String body = response.peekBody(8192L).string();
                    bodyIsJsonObject = D6.d_2.d.b(body, D6.p_2.a) instanceof D6.A_2;
                }
            } catch (Throwable t) {
                // On any Throwable, the response and the throwable go to K0.t_2.f before
                // rethrowing, and the outer catch drops Exceptions.
                K0.t_2.f(response, t);
                throw t;
            }
            // Closing releases the response's resources once the check is done; this runs only
            // when no exception was thrown.
            response.close();
            success = bodyIsJsonObject;
        } catch (Exception unused) {
        }
        if (!success) {
            response.code();
        }
        e6.i cancellableContinuation = this.continuation;
        if (cancellableContinuation.y()) {
            cancellableContinuation.h(Boolean.valueOf(success));
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        L4.i.e("call", call);
        L4.i.e("e", e);
        ((Throwable) a6.m_2.O0(a6.m_2.R0(a6.m_2.N0(CauseFunction.INSTANCE, e)))).getMessage();
        e6.i cancellableContinuation = this.continuation;
        // Any IOException becomes the value false, not an exception, when y() is true.
        if (cancellableContinuation.y()) {
            cancellableContinuation.h(Boolean.FALSE);
        }
    }
}
