/*
 * Maintains one TLS client connection and relays framed packets between the caller and registered
 * listeners. connect opens the socket on a new thread. Once the handshake completes, the socket
 * becomes ready, listeners get onReady, and a scheduler polls every 100 ms, submitting one read
 * task at a time to a single-thread executor. Each read assembles a fixed-size ClientHeader, then
 * the payload of the length that header declares, skips one terminator byte and broadcasts the
 * header and payload. Outgoing byte arrays are queued and written on short-lived threads, each
 * followed by a zero byte. An I/O failure sets the fatal-error flag and notifies listeners with
 * onError.
 */
package com.valsavio.raptor.socket;

import com.valsavio.logging.Log;
import com.valsavio.raptor.ClientHeader;
import com.valsavio.raptor.DeviceConnectivity;
import com.valsavio.raptor.IRaptorSocket;
import com.valsavio.raptor.ISocketListener;
import com.valsavio.utilities.stream.LittleEndianInputStream;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class is a network socket based on the passed in host and port. This
 * class handles SSL connections. It utilizes the {@link javax.net.ssl.SSLSocket SSLSocket}
 * class so that data can be sent and received securely.
 */

public class RaptorSocket implements IRaptorSocket, HandshakeCompletedListener {

    private final static String TAG = "RaptorSocket";

    /**
     * Built lazily by getSocketFactory and shared by every instance; stays null if the context
     * setup throws.
     */
    private static SSLSocketFactory sslSocketFactory;
    /**
     * This scheduler thread only decides when to submit reads; the reads themselves run on
     * mExecutorService.
     */
    ScheduledExecutorService mReadSocketExecutorService = Executors.newScheduledThreadPool(1);
    private DeviceConnectivity mDeviceConnectivity;
    /**
     * Collects the header and then the payload of the packet being read; mLittleEndianOutputStream
     * writes into it, and both are created in dataHandlerOnRun.
     */
    private ByteArrayOutputStream mByteArrayOutputStream;
    private List<ISocketListener> mListeners;
    private LittleEndianOutputStream mLittleEndianOutputStream;
    private InputStream mInputStream;
    private DataOutputStream mOutputStream;
    /**
     * Stops connect from starting a second connect thread; cleared when the handshake completes or
     * on disconnect.
     */
    private boolean mConnecting = false;
    /**
     * While true the scheduler submits no reads, so incoming bytes stay unread in the socket.
     */
    private boolean mPaused = false;
    private boolean mHasFatalError = false;
    private SSLSocket mSecureSocket;
    /**
     * Runs mReadFromSocket; because it has a single thread, reads never overlap.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private String mHost;
    private int mPort;
    private boolean mKeepAlive = true;
    private boolean connected;
    private boolean mReady;
    /**
     * Outgoing packets waiting to be written; one send thread writes every queued entry, so it may
     * also send packets queued for other threads.
     */
    private Vector<byte[]> mDataHolder;
    private ScheduledFuture<?> mReadFromSocketSchedule;

    /**
     * Reads one packet per run: it blocks on the first byte, then reads byte by byte until the
     * header and payload are complete. For example, if ClientHeader.sizeOf() were 20 and the
     * header declared 5 data bytes, it would read 20 bytes, reset the buffer, read 5 more, then
     * one terminator byte.
     */
    private final Runnable mReadFromSocket = new Runnable() {
        @Override
        public void run() {

            try {

                // Blocking read of the first byte; -1 means the peer closed the stream.
                int res = mInputStream.read();

                if (res != -1) {

                    Log.d(TAG, "Reading Packet Response ClientHeader");

                    mLittleEndianOutputStream.write(res);

                    // Fills the buffer up to a full header; an end of stream here aborts with
                    // EOFException, and the catch below broadcasts it as an error.
                    while (mByteArrayOutputStream.size() < ClientHeader.sizeOf()) {

                        res = mInputStream.read();
                        if (res == -1) {
                            throw new EOFException("Connection closed in the middle of a packet");
                        }
                        mLittleEndianOutputStream.write(res);

                    }

                    // Parses the header from a copy of the buffered bytes, so the same buffer can
                    // then be reset to collect the payload.
                    if (mByteArrayOutputStream.size() == ClientHeader.sizeOf()) {

                        Log.d(TAG, "Reading Packet Response");

                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mByteArrayOutputStream.toByteArray());
                        LittleEndianInputStream littleEndianInputStream = new LittleEndianInputStream(byteArrayInputStream);

                        ClientHeader clientHeader = new ClientHeader();

                        clientHeader.readHeaderFrom(littleEndianInputStream);

                        // Reset before the payload loop so its size counts only payload bytes.
                        mByteArrayOutputStream.reset();

                        // getDataSize gives the payload length; with a size of zero the loop is
                        // skipped and only the terminator is read.
                        while (mByteArrayOutputStream.size() < clientHeader.getDataSize()) {
                            int nextByte = mInputStream.read();
                            if (nextByte == -1) {
                                throw new EOFException("Connection closed in the middle of a packet");
                            }
                            mLittleEndianOutputStream.write(nextByte);
                        }

                        // Skip the packet terminator.
                        mInputStream.read();
                        
                        // Copies the payload out before the buffer is reset for the next packet.
                        byte[] data = mByteArrayOutputStream.toByteArray();
                        littleEndianInputStream.close();
                        byteArrayInputStream.close();
                        mByteArrayOutputStream.reset();
                        mLittleEndianOutputStream.flush();

                        Log.d(TAG, "Packet Response Received");

                        // Listeners run on the read executor thread, so the scheduler submits no
                        // further read until they all return.
                        broadcastData(clientHeader, data);

                    }
                } else {
                    // Stops the reads, so a closed connection is reported once.
                    disconnect();
                    throw new EOFException("Connection closed by the server");
                }

            } catch (IOException exception) {
                // Connectivity is checked only to add a log line; the error is broadcast either
                // way.
                if (!mDeviceConnectivity.hasConnection()) {
                    Log.e(TAG, "Device lost connectivity");
                }
                broadcastError(exception);
            }
        }
    };

    /**
     * Constructor to create a new RaptorSocket.
     */
    public RaptorSocket() {

        // Host and port stay empty and zero until connect supplies them.
        mHost = "";
        mPort = 0;
        connected = false;
        mReady = false;
        mHasFatalError = false;
        mDataHolder = new Vector<byte[]>();
        // A copy-on-write list lets other threads add or remove listeners while a broadcast
        // iterates.
        mListeners = new CopyOnWriteArrayList<ISocketListener>();
    }

    /**
     * Method to create the SSLSocketFactory.
     *
     * @return SSLSocketFactory.
     */
    public static SSLSocketFactory getSocketFactory() {

        // Created on the first call; later calls return the cached factory.
        if (sslSocketFactory == null) {

            try {

                SSLContext context = SSLContext.getInstance("TLS");

                // Empty key managers mean no client certificate is offered; null trust managers
                // select the platform's default trust store.
                context.init(new KeyManager[0], null, new SecureRandom());

                sslSocketFactory = context.getSocketFactory();

            } catch (KeyManagementException e) {

                Log.e(TAG, "No SSL algorithm support: " + e.getMessage(), e.toString());

            } catch (NoSuchAlgorithmException e) {

                Log.e(TAG, "Exception when setting up the SSL context.", e.toString());

            }
        }

        return sslSocketFactory;
    }

    @Override
    public void connect(String host, int[] ports) {

        // Only the first port in the array is used.
        mHost = host;
        mPort = ports[0];

        // A call made while a connect is in progress starts no new thread.
        if (!mConnecting) {

            mConnecting = true;
            mHasFatalError = false;

            Runnable connectRun = new Runnable() {

                @Override
                public void run() {

                    connectOnRun();
                }
            };

            Thread connectThread = new Thread(connectRun);
            connectThread.start();
        }
    }

    @Override
    public void disconnect() {

        try {
            // Cancelling without interrupting lets a read that is already running continue;
            // closing the socket below then makes its blocking read throw.
            if (mReadFromSocketSchedule != null) {
                mReadFromSocketSchedule.cancel(false);
            }
            mSecureSocket.close();
            connected = false;
            mReady = false;
            mConnecting = false;
            // Clearing the flag here lets a later connect start fresh; an error broadcast
            // afterwards sets it again.
            mHasFatalError = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendPacket(byte[] data) {

        // Packets sent before the handshake completes, or after disconnect, are discarded rather
        // than queued.
        if (isReady()) {

            // The packet is queued first, then a thread is started to drain the queue; Vector
            // synchronizes concurrent adds.
            mDataHolder.add(data);

            Runnable sendPacketRun = new Runnable() {

                @Override
                public void run() {

                    sendPacketOnRun();
                }
            };

            Thread sendPacketThread = new Thread(sendPacketRun);
            sendPacketThread.start();
        }
    }

    @Override
    public void addListener(ISocketListener listener) {

        // Duplicates are ignored, so each listener receives each event once.
        if (!mListeners.contains(listener)) {

            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(ISocketListener listener) {

        mListeners.remove(listener);
    }

    @Override
    public void dispose() {
        Log.d(TAG, "Dispose connection");
        if (connected) {
            disconnect();
        }
        // Once shut down, the executors accept no new tasks, so this instance cannot schedule
        // reads again.
        mReadSocketExecutorService.shutdown();
        mExecutorService.shutdown();
        mDataHolder.clear();
        mListeners.clear();
    }

    @Override
    public String getHost() {

        return mHost;
    }

    @Override
    public int getPort() {

        return mPort;
    }

    @Override
    public boolean isReady() {

        return mReady;
    }

    @Override
    public boolean isConnected() {

        return connected;
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        // Stored so that a socket created later by connect picks up the setting.
        mKeepAlive = keepAlive;
        if (mSecureSocket != null) {
            mSecureSocket.setKeepAlive(mKeepAlive);
        }
    }

    @Override
    public boolean getKeepAlive() {
        return mKeepAlive;
    }

    @Override
    public boolean hasFatalError() {
        return mHasFatalError;
    }

    /**
     * Called once the TLS handshake finishes; only then is the output stream opened, the socket
     * marked ready, the connecting flag cleared and reading started.
     */
    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {

        try {

            mOutputStream = new DataOutputStream(mSecureSocket.getOutputStream());

        } catch (IOException e) {

            // Without an output stream nothing can be sent, so the connection is torn down and
            // reported.
            disconnect();
            broadcastError(e);
            e.printStackTrace();
            return;

        }

        mReady = true;
        mConnecting = false;

        // onReady is broadcast before the read schedule exists; sendPacket already works at this
        // point because mReady is set.
        broadcastOnReady();

        Runnable dataHandlerRun = new Runnable() {

            @Override
            public void run() {

                dataHandlerOnRun();
            }
        };

        Thread dataHandlerThread = new Thread(dataHandlerRun);
        dataHandlerThread.start();
    }

    /**
     * Process to be run on the connect thread.
     */
    private void connectOnRun() {

        try {

            // A new unconnected socket is created for each attempt, so the listener and parameters
            // can be applied before connecting.
            mSecureSocket = (SSLSocket) getSocketFactory().createSocket();
            mSecureSocket.setKeepAlive(mKeepAlive);

            SSLParameters sslParameters = mSecureSocket.getSSLParameters();
            // Makes the handshake check that the server certificate matches the host name.
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            mSecureSocket.setSSLParameters(sslParameters);

            InetSocketAddress remoteAddress = new InetSocketAddress(getHost(), getPort());

            // Registered before connecting so the handshake started below reaches
            // handshakeCompleted.
            mSecureSocket.addHandshakeCompletedListener(this);
            mSecureSocket.connect(remoteAddress);

            Log.d(TAG, "Connected : " + mSecureSocket.isConnected());
            if (mSecureSocket.isConnected()) {
                connected = true;
                // A failed handshake throws here and is reported through the catch below.
                mSecureSocket.startHandshake();
            }

        } catch (IOException e) {

            if (mSecureSocket != null) {
                // disconnect also clears the connecting flag, which lets connect be called again.
                disconnect();
            }
            broadcastError(e);
        }
    }

    /**
     * Process to be run on the data handler thread.
     */
    private void dataHandlerOnRun() {

        try {
            mInputStream = mSecureSocket.getInputStream();
            // The buffer and its little-endian writer must exist before the first read is
            // scheduled, since mReadFromSocket writes into them.
            mByteArrayOutputStream = new ByteArrayOutputStream();
            mLittleEndianOutputStream = new LittleEndianOutputStream(mByteArrayOutputStream);
            // Runs every 100 ms after a 100 ms delay. A read is submitted only when not paused and
            // the previous read has finished, so at most one read is pending.
            mReadFromSocketSchedule = mReadSocketExecutorService.scheduleAtFixedRate(new Runnable() {
                private Future<?> lastExecution;

                @Override
                public void run() {
                    if (!mPaused && (lastExecution == null || lastExecution.isDone())) {
                        lastExecution = mExecutorService.submit(mReadFromSocket);
                    }
                }
            }, 100, 100, TimeUnit.MILLISECONDS);

        } catch (IOException e) {

            broadcastError(e);

        }
    }

    /**
     * Process to be run on the send packet thread.
     */
    private void sendPacketOnRun() {

        // Another send thread may already have drained the queue, in which case nothing is
        // written.
        if (!mDataHolder.isEmpty()) {

            Log.d(TAG, "Sending request packet");

            // Holding the queue's lock keeps other send threads and new packets out until it is cleared.
            synchronized (mDataHolder) {
                try {
                    for (byte[] data : mDataHolder) {
                        mOutputStream.write(data, 0, data.length);
                        // Each packet is followed by a single zero byte and flushed individually.
                        mOutputStream.write(0);
                        mOutputStream.flush();
                    }
                    // Cleared only after every entry is written; after a write failure the entries
                    // stay queued and the next send thread writes them again.
                    mDataHolder.removeAllElements();
                } catch (IOException e) {

                    broadcastError(e);
                }
            }
        }
    }

    /**
     * Iterates through all the current listeners and send an onReady event.
     */
    private void broadcastOnReady() {

        for (ISocketListener handler : mListeners) {

            handler.onReady();
        }
    }

    /**
     * Iterates through all the current listeners and send an onError event.
     */
    private void broadcastError(IOException e) {

        // Set before notifying, so listeners that call hasFatalError see true.
        mHasFatalError = true;
        for (ISocketListener handler : mListeners) {

            e.printStackTrace();
            handler.onError();
        }
    }

    /**
     * Iterates through all the current listeners and send an onDataReceived event.
     *
     * @param data Data received from the socket.
     */
    private void broadcastData(ClientHeader header, byte[] data) {

        for (ISocketListener listener : mListeners) {

            listener.onDataReceived(header, data);
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setPaused(boolean paused) {
        // Changing the pause state also clears the fatal-error flag.
        mHasFatalError = false;
        mPaused = paused;
    }

    public void setDeviceConnectivity(DeviceConnectivity deviceConnectivity) {
        mDeviceConnectivity = deviceConnectivity;
    }

}
