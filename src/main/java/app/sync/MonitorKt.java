package app.sync;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 6},
   bv = {1, 0, 1},
   d1 = {"\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\u001a\u0012\u0010\0\u001a\u00020\u00012\b\b\u0001\u0010\u0002\u001a\u00020\u0003H\u0002\u001a\u0012\u0010\u0004\u001a\u00020\u00012\b\b\u0001\u0010\u0002\u001a\u00020\u0003H\u0002\u00a8\u0006\u0005"},
   d2 = {"monitorEnter", "", "monitor", "", "monitorExit", "kotlin-stdlib"},
   k = 2
)
public final class MonitorKt {
   private static final void monitorEnter(Object value) throws Throwable {
      throw new UnsupportedOperationException("This function can only be used privately");
   }

   private static final void monitorExit(Object value) throws Throwable {
      throw new UnsupportedOperationException("This function can only be used privately");
   }
}
