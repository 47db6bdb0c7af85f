/*
 * Logs in to XMPP off the main thread through Global.xmpphandler, using params[0], params[1] and a
 * fixed third argument; it does nothing when that handler is null, and errors, including
 * OutOfMemoryError, are printed and swallowed.
 */
package com.bradeno.android.AsyncTask;

import android.os.AsyncTask;

import com.bradeno.common.transxmpp.Global;

public class StartXMPPThread extends AsyncTask<String, Void, Void>
{

    @Override
    protected Void doInBackground(String... params)
    {
        try
        {
            if (Global.xmpphandler != null)
            {
                System.out.println("xmpp:开启xmpp。");
                Global.xmpphandler.xmpplogin(params[0], params[1], "1021111");
                System.out.println("xmpp:登录成功");
            }
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
