/*
 * Adapts a call into one of several return shapes chosen by boolean flags fixed at construction,
 * and reports the stored type as the response type.
 */
package unnamed;

import java.lang.reflect.Type;

public final class CallAdapter3<R> implements CallAdapter2<R, Object> {
  public final Type type;
  @cb4
  public final k65 converter;
  public final boolean isAsync;
  public final boolean isFlow;
  public final boolean isSingle;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isCompletable;
  public final boolean isVoid;

  public CallAdapter3(Type type, boolean isFlow, boolean isSingle, boolean isResult, boolean isBody, boolean isCompletable, boolean isVoid) {
    this.type = type;
    this.converter = null;
    this.isAsync = false;
    this.isFlow = isFlow;
    this.isSingle = isSingle;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isCompletable = isCompletable;
    this.isVoid = isVoid;
  }

  @Override
  public Type getResponseType() {
    return this.type;
  }

  @Override
  public Object adapt(fc4 call) {
    // Wrapping order matters: the base wrapper is chosen first, then flow or single wrapping (flow
    // wins if both are set), then the optional converter wrapper, and only after that the final
    // shape.
    vb4 observable =
        this.isAsync ? new q70(call) : new x70(call);
    if (this.isFlow) {
      observable = new s15(observable);
    } else if (this.isSingle) {
      observable = new t00(observable);
    }

    if (this.converter != null) {
      observable = new ac4(observable);
    }

    // Return shape precedence is result, then body, then completable, then void; with none of
    // these set, the wrapped observable itself is returned.
    if (this.isResult) {
      SingleObservable singleObservable = new SingleObservable(observable);
      return new gc2(singleObservable);
    } else if (this.isBody) {
      return new zb4(observable);
    } else if (this.isCompletable) {
      return new yb4();
    } else {
      return this.isVoid ? new xb4() : observable;
    }
  }
}
