// Stand-in for the ads SDK's ad manager of one banner view: k() pause, o() resume; it records the
// calls so the state the activity left it in can be seen.
package ads.rtb;

import android.os.RemoteException;

public class dr {
    private boolean paused;
    private int pauses;
    private int resumes;

    public void k() throws RemoteException {
        paused = true;
        pauses++;
    }

    public void o() throws RemoteException {
        paused = false;
        resumes++;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getPauseCount() {
        return pauses;
    }

    public int getResumeCount() {
        return resumes;
    }
}
