/*
 * Holds a mode and two request-parameter objects and hands them to an EventSink when applied.
 */
package ads.rtb;

public final class SignalDispatcher implements Consumer {
   public final int mode;
   public final AdRequestParams params;
   public final AdRequestParams listener;

   public SignalDispatcher(int mode, AdRequestParams params, AdRequestParams listener) {
      this.mode = mode;
      this.params = params;
      this.listener = listener;
   }

   /**
    * The sink must be an EventSink; arguments go as params, listener, then mode.
    */
   @Override
   public final void apply(Object sink) {
      int mode = this.mode;
      AdRequestParams params = this.params;
      AdRequestParams listener = this.listener;
      ((EventSink)sink).onUpdate(params, listener, mode);
   }
}
