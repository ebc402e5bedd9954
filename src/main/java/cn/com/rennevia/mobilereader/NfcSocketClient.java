/*
 * Keeps one shared static socket to a card-reading server, along with the device id and connect
 * mode that AuthValidateTask fills in. openSocket rebuilds the socket when it is missing or dead.
 * In mode "2" it connects directly; otherwise it first sends an apply line to the given address,
 * reads back a second address and device name, then connects there and sends the name as a framed
 * serial. buildFrame and buildCommand produce frames with a 0xAA lead byte, a two-byte length and
 * a trailing byte sum. After two failed attempts, openSocket still returns a socket that is not
 * connected.
 */
package cn.com.rennevia.mobilereader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * nfc读卡socket
 */
public final class NfcSocketClient{
	/**
	 * Sent in the handshake apply request, together with its byte sum.
	 */
	public static String deviceId="";
/**
 * "2" selects a direct connection; any other value selects the handshake.
 */
public static String connectMode="2";
	
	/**
	 * Replaced only inside openSocket's callees, so reconnects are serialized by its lock.
	 */
	private static Socket sharedSocket = null;
	

	/**
	 * 判断socket是否已经死亡
	 */
	public static Boolean isSocketDead(Socket socket) {
		if (socket == null) {
			return true;
		}
		try {
            return socket.isClosed()
                || !socket.isConnected();
		} catch (Exception e) {
			return true;
		}
    }
	
	/**
	 * Makes at most two attempts, each only while the socket is null or dead, with a 100 ms pause
	 * before each.
	 */
	public static synchronized Socket openSocket(String ip,String port)
	{
		 for(int i=0;i<2;i++)
	      {
	    	  if(sharedSocket == null || isSocketDead(sharedSocket))
	    	  {
	    		  try {
	    			  Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		  
	    		  if("2".equals(connectMode))
	    		  {
	    			  connectDirect(ip,port);
	    		  }else
	    		  {
	    			  connectAndHandshake(ip,port);
	    		  }
	    	  }
	      }
		 return sharedSocket;
	}
	
	
	
	private static void connectDirect(String ip,String port)
	{
		try {
			// The socket is assigned before connecting. A failed connect leaves an unconnected
			// socket, which isSocketDead reports as dead, so openSocket tries again.
			sharedSocket = new Socket();
			InetSocketAddress remoteAddr = new InetSocketAddress(InetAddress.getByName(ip), Integer.valueOf(port));
			
			 // 禁用 Nagle’s algorithm 优化 可以减少发送的包数量
			sharedSocket.setTcpNoDelay(true);
			   // 设置连接超时时间
			sharedSocket.connect(remoteAddr, 1800);
			 // 设置读取数据超时时间
			sharedSocket.setSoTimeout(5000); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private static void connectAndHandshake(String ip,String port)
	{
		// This first socket is closed in finally; only sharedSocket outlives the call.
		Socket socket = null;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(
					InetAddress.getByName(ip), Integer.valueOf(port)), 2000);// 设置超时2秒
			socket.setSoTimeout(3500);
			Log.e("NFC_Reader",String.valueOf(socket.isConnected()));
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),true);
			String applyRequest = "<ver=1.0&cmd=apply&devi_id="+deviceId+"&rand="+checksum(deviceId)+">\r\n";
			out.write(applyRequest);
			out.flush();			
			// The reply is expected to have one wrapper character at each end, with '&' fields.
			// For field 1, such as "k=host:port", the text after '=' is split on ':' to get the
			// host and the port. A null reply throws here, and the catch leaves sharedSocket
			// unchanged.
			String reply = br.readLine();
			reply = reply.substring(1, reply.length()-1);
			String[] replyFields = reply.split("&");
			sharedSocket = new Socket();
			InetSocketAddress remoteAddr = new InetSocketAddress(InetAddress.getByName(replyFields[1].split("=")[1].split(":")[0]), Integer.valueOf(replyFields[1].split("=")[1].split(":")[1]));
			sharedSocket.setTcpNoDelay(true); // 禁用 Nagle’s algorithm 优化 可以减少发送的包数量
			sharedSocket.connect(remoteAddr, 2000); 
			sharedSocket.setSoTimeout(5000); 
			// The name is dash-separated hex. Its first three groups are reversed pairwise and the
			// last two are kept as they are. For example, "01020304-0506-0708-…" becomes
			// "04030201" + "0605" + "0807" + ….
			String deviceName = replyFields[2].split("=")[1];
			String serialHex = "";
			if(deviceName != null)
			{
				String[] splitStr = deviceName.split("-");
				if(splitStr[0].length()==8)
					serialHex = serialHex + splitStr[0].substring(6, 8) + splitStr[0].substring(4, 6) +splitStr[0].substring(2, 4)+splitStr[0].substring(0, 2);
				if(splitStr[1].length()==4)
					serialHex = serialHex + splitStr[1].substring(2, 4) + splitStr[1].substring(0, 2);
				if(splitStr[2].length()==4) 				
					serialHex = serialHex + splitStr[2].substring(2, 4) + splitStr[2].substring(0, 2);
					// This append runs whatever the length of group 2.
					serialHex = serialHex + splitStr[3] + splitStr[4];
			}
			byte[] serialBytes = hexToBytes(serialHex);
			// The frame is 0xFF 0xBB, a two-byte big-endian length, the serial bytes, the low byte
			// of their sum, then 0xAA. With 16 serial bytes, the frame has 22 bytes, with
			// frame[2]=0 and frame[3]=16.
			byte[] frame = new byte[serialBytes.length+4+1+1];
			frame[0] = (byte) 0xff;
			frame[1] = (byte) 0xbb;
			frame[2] = (byte) ((serialBytes.length&0xff00)/0x100);
			frame[3] = (byte) serialBytes.length;
			int sum = 0;
			for (int i = 0; i < serialBytes.length; i++) {
				frame[i+4] = serialBytes[i];
				// Bytes are added as signed values, so 0x01 + 0xFF gives 1 + (-1) = 0; only the
				// low 8 bits are sent.
				sum += serialBytes[i];
			}
			frame[frame.length-2] = (byte) sum;
			frame[frame.length-1] = (byte) 0xaa;
			sharedSocket.getOutputStream().write(frame);
			sharedSocket.getOutputStream().flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NFC_Reader",e.getMessage());
			e.printStackTrace();
		} finally {			
			try {
				if (socket != null && !socket.isClosed()) {
					socket.close();
					
				}
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Parses each two-character pair as hex, so "0AFF" becomes {0x0A, 0xFF}. Null or empty input
	 * returns null, and an odd length fails on the last pair.
	 */
	private static byte[] hexToBytes(String hexString) {
		if (hexString == null || "".equals(hexString)) {
			return null;
		}
		byte[] ba = hexString.getBytes();
		int length = ba.length;
		byte[] destArray = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			destArray[i / 2] = (byte) (Integer.parseInt(new String(ba, i, 2),
					16));
		}
		return destArray;
	}

	/**
	 * Adds the signed bytes of the default-charset encoding; "AB" gives 65 + 66 = 131.
	 */
	private static int checksum(String param) {
		byte[] p = param.getBytes();
		int total = 0;
		for (int i = 0; i < p.length; i++) {
			total += p[i];
		}
		return total;
	}
	
	private static String formatSerial(String serial)
    {
    	String formatSerial = "";
    	if(serial != null)
		{
			String[] splitStr = serial.split("-");
			if(splitStr[0].length()==8)
				formatSerial = formatSerial + splitStr[0].substring(6, 8) + splitStr[0].substring(4, 6) +splitStr[0].substring(2, 4)+splitStr[0].substring(0, 2);
			if(splitStr[1].length()==4)
				formatSerial = formatSerial + splitStr[1].substring(2, 4) + splitStr[1].substring(0, 2);
			if(splitStr[2].length()==4) 				
				formatSerial = formatSerial + splitStr[2].substring(2, 4) + splitStr[2].substring(0, 2);
				formatSerial = formatSerial + splitStr[3] + splitStr[4];
		}
    	return formatSerial;
    }
	
	/**
	 * Each byte is written as two lowercase hex digits followed by a space, so {0x0A, 0xFF}
	 * becomes "0a ff ".
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder("");
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xff;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv+" ");
		}
		return sb.toString();
	}

	/**
	 * Only the first five header bytes are copied, and indexes 1–2 are overwritten with the
	 * big-endian length (total − 3). With a 3-byte payload, the total is 9 and the length is 6.
	 */
	public  static byte[] buildFrame(byte[] header,byte[] payload)
	{
		byte[] allbyte = new byte[5 + payload.length + 1];
		for(int i=0;i<5;i++)
		{
			allbyte[i] = header[i];
		}
		allbyte[1] = (byte) ((allbyte.length - 3 & 0xff00) / 256);
		allbyte[2] = (byte) (allbyte.length - 3);
		for(int i=0;i<payload.length;i++)
		{			
			allbyte[5 + i] = payload[i];
		}
		
		int sum = 0;
		// Starts at index 1, so the lead byte is excluded; the checksum slot is still zero and
		// adds nothing.
		for (int i = 1; i < allbyte.length; i++) {
			sum += allbyte[i];
		}
		allbyte[allbyte.length-1] = (byte) sum;
		return allbyte;
		
	}
	
	//参数1：序列号(无中划线)  参数2：payload(hex)
	public  static byte[] buildCommand(String serial, String payload)
	{
		// Index 0 is 0xAA and index 3 is 0x01; indexes 1–2 are filled with the length later, and
		// index 4 stays zero.
		byte[] header = new byte[5];
		header[0] = (byte) 0xAA;
		header[3] = 0x01;
		
		byte[] serialBytes = hexToBytes(serial);
		byte[] payloadBytes = hexToBytes(payload);
		
		// With a 16-byte serial and a 2-byte payload, the total is 24 and the length field is 21.
		byte[] allbyte = new byte[5 + serialBytes.length + payloadBytes.length + 1];
		for(int i=0;i<5;i++)
		{
			allbyte[i] = header[i];
		}
		allbyte[1] = (byte) ((allbyte.length - 3 & 0xff00) / 256);
		allbyte[2] = (byte) (allbyte.length - 3);
		for(int i=0;i<serialBytes.length;i++)
		{			
			allbyte[5 + i] = serialBytes[i];
		}
		for(int i=0;i<payloadBytes.length;i++)
		{			
			allbyte[5 + serialBytes.length + i] = payloadBytes[i];
		}
		
		int sum = 0;
		for (int i = 1; i < allbyte.length; i++) {
			sum += allbyte[i];
		}
		allbyte[allbyte.length-1] = (byte) sum;
		return allbyte;
		
	}
	
}
