/*
 * Keeps a set of idle client sockets to one host and port, stored as keys in a Hashtable. The
 * constructor opens poolsize sockets up front. getSocket removes one idle socket and hands it out,
 * first refilling the set with a fresh batch when it is empty, and returnSocket puts a socket back
 * unless it is closed. The lending, returning, sizing and clearing methods are synchronized.
 */
package com.valvotor.mtalk;

import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class SocketPoolMgr {

	/**
	 * Each socket maps to itself, so the table acts as a set of idle sockets.
	 */
	private Hashtable pool;
    private int index;
    private int count;
    private String mip;
    private int mport;
    private int mpoolsize;
    
    public SocketPoolMgr(String ip, int port, int poolsize) throws Exception{
    	this.index= 0;
    	this.count=0;
    	this.mip="";
    	this.mport=0;
    	// mip, mport and mpoolsize are assigned only after createPool succeeds, and getSocket's
    	// refill depends on them.
    	createPool(ip, port, poolsize);
        this.mip = ip;
        this.mport = port;
        this.mpoolsize = poolsize;
    }
    public String getIp(){
        return mip;
    }
    public int getPort(){
        return mport;
    }
    private void createPool(String ip, int port, int poolsize) throws Exception {
        pool = new Hashtable();
        for(int i=0; i< poolsize; i++){
            Socket sock;
            try {
                sock = new Socket(ip, port);
            } catch (Exception e) {
                // The sockets already opened are closed, since no manager will hold them.
                Clear();
                throw e;
            }
            getHashtable().put(sock,sock);
        }
        
    } 

    public synchronized Socket getSocket() throws Exception {
        Socket s = null;
        // An empty set means every socket is lent out, so a new batch of mpoolsize sockets is
        // opened; if mpoolsize is 0, nothing is added and the exception below is thrown.
        if (!getHashtable().keys().hasMoreElements()){
            for(int i=0; i<mpoolsize; i++){
                Socket sock = new Socket(mip, mport);
                getHashtable().put(sock,sock);
            }
        }
        Enumeration e = getHashtable().keys();
        if (e.hasMoreElements()){
            s = (Socket) e.nextElement();
            getHashtable().remove(s);
        } else {
            throw new Exception("Socket unavailable in the pool");
        }
        return s; 
    }
    
    public synchronized void returnSocket(Socket socket){

        // A closed socket is dropped rather than pooled.
        if(socket.isClosed()) socket = null;
        if (socket != null){
            getHashtable().put(socket,socket);
        }       
    }
    
    /**
     * Counts idle sockets only, not the ones handed out.
     */
    public synchronized int  GetPoolSize(){
        return getHashtable().size();
    }
	/**
	 * Closes the idle sockets and removes them; lent sockets are not touched.
	 */
	public synchronized void Clear(){
	    Enumeration e = getHashtable().keys();
	    while (e.hasMoreElements()){
	        Socket s = (Socket)e.nextElement();
            getHashtable().remove(s);
            try {
                s.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
	    }
	}
	private synchronized Hashtable getHashtable(){
	    return pool;
	}

}
