/*
 * Logs an uncaught exception's thread name and message through MyDebug and to standard error, then
 * prints its stack trace.
 */
package valrera;

class ErrHandler implements java.lang.Thread.UncaughtExceptionHandler
    {
        public void uncaughtException(Thread t, Throwable e)
        {
			MyDebug.getMyDebug().writeLog("==> UncaughtExceptionHandler - Thread " + t.getName());
			MyDebug.getMyDebug().writeLog(e.toString());
			System.err.println("==> UncaughtExceptionHandler - Thread " + t.getName());
			System.err.println(e.toString());
			e.printStackTrace();
        }
    }
