/*
 * Keeps one process-wide registry of socket pools keyed by host and port, created lazily through a
 * synchronized singleton accessor. Callers ask for a pool by host, port and size; the first
 * request for a key builds and stores the pool, and later requests reuse it.
 */
package com.valvotor.mtalk;

import java.util.Hashtable;

public class ConnectionMgr {
    private static Hashtable sm_pool = null;
    private static ConnectionMgr con = null;
    private ConnectionMgr(){
        sm_pool = new Hashtable();
    }
    public synchronized static ConnectionMgr getConnMgrInstance() throws Exception {
        if(con == null){
            con = new ConnectionMgr();
        }
        return con;
    }
    public SocketPoolMgr getSocketPoolMgr(String ip, int port, int poolsize) throws Exception {
        return lookupSocketPoolMgr(ip, port, poolsize);
    }
    public void addSocketPoolMgr(SocketPoolMgr socketPoolMgr) throws Exception {
        String ip = socketPoolMgr.getIp();
        int port = socketPoolMgr.getPort();

        // With host "srv" and port 5500 the key is "srv_5500"; a second manager with the same key
        // replaces the first.
        String key = ip + "_" + port;
        sm_pool.put(key, socketPoolMgr);
    }

    /**
     * On a hit the poolsize argument is ignored, so the size of the first request for a key
     * sticks.
     */
    public synchronized SocketPoolMgr lookupSocketPoolMgr(String ip, int port, int poolsize)  throws Exception {
        String key = ip + "_" + port;
        SocketPoolMgr spm = (SocketPoolMgr)sm_pool.get(key);

        if(spm == null){
            spm = new SocketPoolMgr(ip, port, poolsize);
            this.addSocketPoolMgr(spm);
        }
        return spm;
    }
}
