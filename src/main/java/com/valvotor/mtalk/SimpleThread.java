/*
 * Load-test driver: main starts the requested number of threads, and each thread builds its own
 * m27_MtalkAPI, initialises it, opens a TCP pool and sends its own thread name as a binary payload
 * to service SRV036 through WriteRead. Each successful thread adds its elapsed time to a shared
 * synchronized Vector, and main averages the collected times after a fixed wait.
 */
package com.valvotor.mtalk;

import java.util.Vector;

public class SimpleThread extends Thread {
    static Vector times = new Vector();
    /**
     * main sets this from the thread count before any thread starts, so every thread asks for a
     * pool as large as the number of clients.
     */
    static int poolSize = 50;
    
    static synchronized void putTime(Long time){
        times.addElement(time);
    }
    
    public SimpleThread(String str) {
        super(str);
    }
    public void run() {
        try{
            m27_MtalkAPI mTalk = new m27_MtalkAPI();
            
            // The recorded setup time covers both mTalkInit and mTalkCreateTCP.
            long timeCreateTCP = 0;
            long timeWrite = 0;
            
            long startCreateTCP = System.currentTimeMillis();
            mTalk.mTalkInit("CLIENT", "CLIENT".length());
            timeCreateTCP += System.currentTimeMillis()-startCreateTCP;
            
            startCreateTCP = System.currentTimeMillis();
            String host = System.getProperty("mtalk.host", "203.0.113.201");
            mTalk.mTalkCreateTCP(host, host.trim().length(), 5500,poolSize);
            timeCreateTCP += System.currentTimeMillis()-startCreateTCP;
            System.out.println("Time required for createTCP ->  "+timeCreateTCP);
            
            m27_Response respObj = new m27_Response();
            respObj.m_RSStreamLength = 50;
            timeWrite = System.currentTimeMillis();
            mTalk.WriteRead("SRV036", "SRV036".length(), m27_StreamTypes.Bin,getName().trim().length(),getName().trim().getBytes(), false, respObj);
            timeWrite = System.currentTimeMillis()-timeWrite;
            System.out.println("Time required for WriteRead -> " + timeWrite);
            // Reached only when no exception was thrown, so a failed thread adds no entry.
            putTime(timeWrite+timeCreateTCP);
        }catch (m27_Exception m27e){
            System.out.println(getName() + "In Exception"+m27e.GetErrorCode());
            m27e.printStackTrace();
        }catch (Exception e){
            System.out.println(getName() + "In Generic Exception");
            e.printStackTrace();
        }
        
    }
    
    public static void main(String[] args) throws Exception {
        int thread_number =50;
        if (args.length ==0)
        {
            System.out.println("Usage: java SimpleThread <Number of clients>");
            System.out.println("Description:");
            System.out.println("<Number of clients> This indicates the number of client threads to be started");
            System.exit(-1);
        }
        try
        {
            thread_number = Integer.parseInt(args[0]);
            poolSize = thread_number;
        }
        catch(NumberFormatException nfe)
        {
             System.out.println("Invalid parameters passed. Numeric value expected for <Number of clients>");
             System.exit(-1);
        }
        for (int i = 0; i < thread_number; i++)
            new SimpleThread("mTalkThread["+i+"]").start();
        
        // Waits a fixed 6000 ms instead of joining the threads, so any thread still running then
        // is not counted in the sum.
        Thread.sleep(6000);
        int countTime = times.size();
        long totTime= 0;
        for(int i=0; i< countTime ;i++){
            totTime= totTime + ((Long)times.elementAt(i)).longValue();
        }
        // Divides by the number of threads started, not by the entries collected: with 4 threads
        // and recorded times of 100, 200 and 300 ms, the result is 600 / 4 = 150.
        totTime = totTime/thread_number;
        System.out.println("Average time : "+totTime);
    }
}
