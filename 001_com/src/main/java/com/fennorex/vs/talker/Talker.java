/*
 * Keeps one voice-talk session that records microphone audio and hands it to native writePcm,
 * after native init has been given the ip and port from the first getInstance call. startTalk
 * loads the native library, calls init and enters INIT. Capture starts when nativeMessageCallback
 * reports the sending state: AMR-NB runs MediaRecorder into a local socket pair and a thread
 * forwards its frames, while G.726 and G.711 read 16-bit PCM from AudioRecord on a thread. Every
 * capture loop runs only while current_state is RECORDING, so a changeStateTo away from it is what
 * ends capture. stopTalk and native errors end at STOPED and uinit, and the listener hears each
 * state change.
 */
package com.fennorex.vs.talker;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import com.fennorex.vs.helper.VSLogger;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramSocket;

public class Talker {
	// 采集
	static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
	public static final int AUDIO_SAMPLE_RATE = 8000;
	private TalkerListener listener = null;
	// 错误码
	public static final int TALKER_ERROR_NONE = 0;
	/**
	 * TALKER_ERROR_* values go only to the listener; NET and BUSY equal the native error ids that
	 * nativeMessageCallback maps to them.
	 */
	public static final int TALKER_ERROR_NET = -1;
	public static final int TALKER_ERROR_BUSY = -2;
	public static final int TALKER_ERROR_ACCESS = -3;
	// talker状态
	public static final int TALKER_STATE_STOPED = 0;
	/**
	 * STOPED and IDLE are both 0, so a new instance starts stopped and startTalk accepts it.
	 * STOPING is set only on native errors, just before stopTalk.
	 */
	public static final int TALKER_STATE_INIT = 1;
	public static final int TALKER_STATE_RECORDING = 2;
	public static final int TALKER_STATE_STOPING = 3;	
	//	
	String ip = null;
	int port;
	int enc_id = 0;
	int sample_rate = 0;
	int channel = 1;
	int bits = 0;
	//
	// java到jni的接口
	native int init(String ip, int port, String sysid, int devid, int enc_id, int sample_rate, int channel, int bits);
	native int uinit();
	native int writePcm(byte[] data, int len);
	native int writePcm(short[] data, int len);
	//	
	private int current_state = TALKER_STATE_IDLE;
	/**
	 * 停止
	 */
	public static final int TALKER_STATE_IDLE = 0;

	public interface TalkerListener {
		public void didTalkerStateChanged(int prvState, int currState, int error);
	}

	private Talker() {

	}

	private static Talker mInstance = null;

	/**
	 * Only the first call builds the instance; later calls return it and ignore every argument. An
	 * unrecognised enc_type leaves sample_rate and bits at 0.
	 */
	public static synchronized Talker getInstance(TalkerListener li, String ip, int port, int enc_type) { // 强制只能运行时有一个实例
		if (mInstance == null) {
			mInstance = new Talker();
			mInstance.listener = li;
			mInstance.ip = ip;
			mInstance.port = port;
			mInstance.enc_id = enc_type;
			switch(enc_type) {
			case VS_TALK_ENCID_AMRNB:
				mInstance.channel = 1;
				mInstance.sample_rate = 8000;
				mInstance.bits = 16;
				break;
			case VS_TALK_ENCID_G726:
			case VS_TALK_ENCID_G711:
				mInstance.channel = 1;
				mInstance.sample_rate = 8000;
				mInstance.bits = 16;
				break;
			}
		}
		return mInstance;
	}

	/**
	 * Accepted only when stopped; any other state returns E_STATE_BUSY. SUCCESS is returned
	 * without looking at init's result, and recording begins only after nativeMessageCallback
	 * reports the sending state.
	 */
	public int startTalk(String sysid, int devid) {
		int result = SUCCESS;
		switch(current_state) {
		case TALKER_STATE_INIT:
		case TALKER_STATE_RECORDING:
		case TALKER_STATE_STOPING:
			result = E_STATE_BUSY;
			break;
		default:
			changeStateTo(TALKER_STATE_INIT,TALKER_ERROR_NONE);
			System.loadLibrary("vstalker");
			init(ip, port, sysid, devid, enc_id, sample_rate, channel, bits);
			break;
		}
		return result;
	}
	
	/**
	 * Any active state releases the encoder's capture, then moves to STOPED before uinit. The AMR
	 * release runs while the state is still RECORDING, so releaseMediaRecorder calls stop(). After
	 * a native error the state is already STOPING and stop() is skipped. For PCM nothing is freed
	 * here: the move to STOPED makes the recorder thread leave its loop and release its
	 * AudioRecord.
	 */
	public int stopTalk() {
		int result = SUCCESS;
		switch(current_state) {
		case TALKER_STATE_INIT:
		case TALKER_STATE_STOPING:
		case TALKER_STATE_RECORDING:{
			switch(enc_id) {
			case VS_TALK_ENCID_AMRNB:
				closeRecord_AMR();
				break;
			case VS_TALK_ENCID_G726:
			case VS_TALK_ENCID_G711:
				stopPCMRecorder();
				break;
			}
			changeStateTo(TALKER_STATE_STOPED,TALKER_ERROR_NONE);
			uinit();
			break; }
		default:
			// 无意义的停止。不管
			changeStateTo(TALKER_STATE_STOPED,TALKER_ERROR_NONE);
			result = E_HASBEENSTOPEDALLREADY;
			break;
		}
		return result;
	}

	private static final int sampleRateInHz = 8000;// 8KHZ采样率
	private static final int channelConfig = 2;// 单声道
	private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 量化位数
	private AudioRecord pcmRecorder = null;

	private boolean isAudioRecording() {
		return TALKER_STATE_RECORDING == current_state;
	}

	/**
	 * 捕获语音数据并通过网络发送出去 音频格式：amr 音频源：麦克风
	 */
	private class AudioCaptureAndSendThread implements Runnable {

		public void run() {
			try {
				sendAmrAudio();
			} catch (Exception e) {
				Log.e(getClass().getName(), "sendAmrAudio() 出错");
			}
		}

		/**
		 * Reads the AMR stream that MediaRecorder writes into sender from the other end, receiver.
		 * It skips the header, then forwards frames in batches until recording ends. releaseAll
		 * runs only when the loop exits without throwing.
		 */
		private void sendAmrAudio() throws Exception {
			DatagramSocket udpSocket = new DatagramSocket();
			DataInputStream dataInput = null;
			try {
			dataInput = new DataInputStream(
					receiver.getInputStream());

			skipAmrHead(dataInput);

			// AMR-NB各帧类型对应的帧数据长度
			int BLOCK_SIZE[] = new int[] { 12, 13, 15, 17, 19, 20, 26,
					31, 5, 0, 0, 0, 0, 0, 0, 0 };
			// A frame is one header byte plus at most 31 payload bytes, so ten frames use at most
			// 320 of the 1024 bytes.
			byte[] buffer = new byte[1024];
			while (isAudioRecording()) {
				int offset = 0;
				// 每次最多读取10帧后再写入
				for (int i = 0; i < 10; i++) {
					// If recording stops mid-batch, the frames read so far are still written
					// below, with offset possibly 0.
					if (isAudioRecording() == false)
						break;
					// 先读取帧头
					dataInput.read(buffer, offset, 1);
					// The mask keeps the index in 0 to 15, matching the 16 table entries, even for
					// a negative byte. Example: header 0x3C shifts to 7, so 31 payload bytes
					// follow and the frame takes 32 bytes.
					int frameType = (buffer[offset] >> 3) & 0x0f;
					int bytes = BLOCK_SIZE[frameType];
					readSomeData(buffer, offset+1, bytes, dataInput);
					offset += bytes + 1;
				}
				VSLogger.LOGD(getClass().getName(), "writePcm:" + offset);
				writePcm(buffer, offset);
			}

			} finally {
			udpSocket.close();
			if (null != dataInput)
				dataInput.close();
			}
			releaseAll();
		}

		/**
		 * 跳过amr头，抓取它的音频数据
		 * 
		 * @param dataInput
		 */
		private void skipAmrHead(DataInputStream dataInput) {
			// headIndex counts header bytes matched in order. A byte equal to head[k] moves it to
			// k+1 only when exactly k bytes have matched, and otherwise resets it to 0. The scan
			// stops at 6, so the stream is left at the first frame. A read exception is logged and
			// leaves the stream wherever the scan reached.
			byte[] head = new byte[] { 0x23, 0x21, 0x41, 0x4D, 0x52, 0x0a };// 0x23
																				// 0x21是协议头
																				// #!AMR\n
			int headIndex = 0;
			try {
				int singleByte;
				while ((singleByte = dataInput.readByte()) != -1) {
					if (head[0] == singleByte) {
						headIndex = 0 == headIndex ? 1 : 0;
					} else if (head[1] == singleByte) {
						headIndex = 1 == headIndex ? 2 : 0;
					} else if (head[2] == singleByte) {
						headIndex = 2 == headIndex ? 3 : 0;
					} else if (head[3] == singleByte) {
						headIndex = 3 == headIndex ? 4 : 0;
					} else if (head[4] == singleByte) {
						headIndex = 4 == headIndex ? 5 : 0;
					} else if (head[5] == singleByte) {
						headIndex = 5 == headIndex ? 6 : 0;
					}

					if (6 == headIndex) {
						break;
					}
				}
			} catch (Exception e) {
				Log.e(getClass().getName(), "read mdat error...");
			}
		}

		/**
		 * Loops until maxLen bytes fill buffer from startOffset, sleeping 100 ms and retrying
		 * whenever read returns -1. maxLen 0 (frame types 9 to 15) ends after one zero-length
		 * read. Any exception, an interrupted sleep included, is logged and leaves the frame
		 * partly filled.
		 */
		private void readSomeData(byte[] buffer, int startOffset, int maxLen,
				DataInputStream dataInput) {
			try {
				int read = 0;
				int offset = startOffset;
				int need = maxLen;
				while (true) {
					read = dataInput.read(buffer, offset, need);
					if (read == -1) {
						// 暂无数据，等待后重试
						Log.d(getClass().getName(), "amr...no data get wait for data coming.....");
						Thread.sleep(100L);
						continue;
					}
					offset += read;
					need -= read;
					if (need <= 0) {
						break;
					}
				}
			} catch (Exception e) {
				Log.e(getClass().getName(), "amr..error readSomeData");
			}
		}
	}

	/**
	 * The new thread owns the AudioRecord for its whole life: it creates it, starts it, reads
	 * until the state leaves RECORDING, then stops and releases it. The buffer holds max(bufSize,
	 * 800) shorts, so a read of 800 or 640 samples fits.
	 */
	private void startPCMRecorder() {
		VSLogger.LOGD(getClass().getName(), "startPCMRecorder1");
		new Thread(new Runnable() {
			public void run() {
				VSLogger.LOGD(getClass().getName(), "startPCMRecorder");

				// 创建AudioRecord对象
				bufSize = AudioRecord.getMinBufferSize(sample_rate,
						channel, AudioFormat.ENCODING_PCM_16BIT);
				VSLogger.LOGD(getClass().getName(),
						"getMinBufferSize:" + bufSize);
				pcmRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
						sample_rate, channel,
						AudioFormat.ENCODING_PCM_16BIT, bufSize);

				pcmRecorder.startRecording();

				short[] buffer = new short[Math.max(bufSize, 800)];

				VSLogger.LOGD(getClass().getName(), "in record pcm thread");
				int read;
				int need = 0;
				switch(enc_id) {
				case VS_TALK_ENCID_G726:
					// need is counted in 16-bit samples. At 8000 Hz, 800 samples is 100 ms (1600
					// bytes) and 640 samples is 80 ms (1280 bytes). The buffer holds at least 800
					// samples, so need must not exceed 800.
					need = 800;
					break;
				case VS_TALK_ENCID_G711:
					need = 640;
					break;
				default:
					return;
				}

				while (isAudioRecording()) {
					while (isAudioRecording()) {
						// read returns a count of samples, not bytes, and writePcm receives that
						// count. Zero or negative results are not written.
						read = pcmRecorder.read(buffer, 0, need);
						VSLogger.LOGD(getClass().getName(),
								"pcmRecorder.read:" + read);
						if (read > 0)
							writePcm(buffer, read);
					}
				}
				pcmRecorder.stop();
				pcmRecorder.release();
			}
		}).start();
		VSLogger.LOGD(getClass().getName(), "startPCMRecorder2");
	}

	private int bufSize;
	private int bufferSizeInBytes = 0;

	private void stopPCMRecorder() {
		VSLogger.LOGD(getClass().getName(), "stopPCMRecorder");
	}

	/**
	 * 释放所有资源
	 */
	private void releaseAll() {
		releaseMediaRecorder();
		releaseLocalSocket();
	}

	/**
	 * 释放AudioRecorder对象占用的资源
	 */
	private void releaseMediaRecorder() {
		try {
			if (audioRecorder != null) {
				if (isAudioRecording()) {
					audioRecorder.stop();
				}
				audioRecorder.reset();
				audioRecorder.release();
				audioRecorder = null;
			}
		} catch (Exception err) {
			Log.d(getClass().getName(), err.toString());
		}
	}

	/**
	 * 释放本地通信使用的socket占用的资源
	 */

	private LocalServerSocket lss;
	/**
	 * sender is the accepted server-side end that MediaRecorder writes to; receiver is the client
	 * end the AMR thread reads.
	 */
	private LocalSocket sender, receiver;

	/**
	 * An IOException from one close skips the closes after it, but all three fields are cleared
	 * anyway.
	 */
	private void releaseLocalSocket() {
		try {
			if (null != sender) {
				sender.close();
			}
			if (null != receiver) {
				receiver.close();
			}
			if (null != lss) {
				lss.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		sender = null;
		receiver = null;
		lss = null;
	}

	private void changeStateTo(int state, int error) {
		if(state != current_state) {
			int pre_state = current_state ;
			current_state = state;
			if (null != listener)
				listener.didTalkerStateChanged(pre_state, current_state, error);
		}
	}

	/**
	 * 初始化本地服务端socket和客户端socket LocalServerSocket的作用就是相当于一个服务，其他客户端则可以通过地址来发送消息
	 */
	private boolean initLocalSocket() {
		boolean ret = true;
		try {
			releaseLocalSocket();
			String serverName = "armAudioServer";
			lss = new LocalServerSocket(serverName);

			receiver = new LocalSocket();
			// The connection queues on the listening socket, so the accept below returns at once
			// with its server-side end.
			receiver.connect(new LocalSocketAddress(serverName));
			receiver.setReceiveBufferSize(1024);
			receiver.setSendBufferSize(1024);

			sender = lss.accept();
			sender.setReceiveBufferSize(1024);
			sender.setSendBufferSize(1024);

		} catch (IOException e) {
			ret = false;
		}
		return ret;
	}

	private MediaRecorder audioRecorder; // 录音机对象
	private final int audioSource = AUDIO_INPUT; // 音频输入源：麦克风

	/**
	 * 初始化音频录取器
	 */

	private boolean initAudioRecorder_AMR() {
		// The output goes to sender's descriptor, so initLocalSocket must succeed first. The
		// setters follow MediaRecorder's required order: source, then format, then encoder.
		if (null != audioRecorder) {
			audioRecorder.reset(); // 重置
			audioRecorder.release(); // 释放
		}
		audioRecorder = new MediaRecorder(); // 创建录音对象
		audioRecorder.setAudioSource(audioSource); // 设置音频源，这里是mic
		audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 输出格式
		audioRecorder.setAudioChannels(1);
		audioRecorder.setAudioSamplingRate(8000); // 设置样本频率
		audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置编码器
		audioRecorder.setOutputFile(sender.getFileDescriptor()); // 输出到文件描述器

		boolean ret = true;
		try {
			audioRecorder.prepare();
			audioRecorder.start(); // 开始捕获并编码数据到outputfile
		} catch (Exception e) {
			releaseMediaRecorder();
			VSLogger.LOGE(getClass().getName(), "手机不支持录音此功能");
			ret = false;
		}
		return ret;
	}

	/**
	 * 关闭录音对象并释放本地通信socket
	 */
	private void closeRecord_AMR() {
		releaseMediaRecorder();
		releaseLocalSocket();
	}
	
	
	/**
	 * Error ids NET and BUSY move to STOPING with the matching listener error, then stopTalk ends
	 * at STOPED. The sending state is handled only in INIT. The state becomes RECORDING before
	 * capture starts, since every capture loop runs only in that state.
	 */
	private void nativeMessageCallback(int messagetype,int messageid,int param) {
		Log.d(getClass().getName(),"nativeMessageCallback:" + messagetype + "," + messageid + "," + param);
		switch(messagetype) {
		case TALKER_NATIVE_MESSAGETYPE_ERROR: // 错误消息
			switch(messageid) {
			case TALKER_NATIVE_ERROR_NET: {
				changeStateTo(TALKER_STATE_STOPING, TALKER_ERROR_NET);
				stopTalk();}
				break;
			case TALKER_NATIVE_ERROR_BUSY:{
				changeStateTo(TALKER_STATE_STOPING, TALKER_ERROR_BUSY);
				stopTalk();
				}
				break;
			default:
				break;
			}
			break;
		case TALKER_NATIVE_MESSAGETYPE_STATE: // 状态消息
			switch(messageid) {
			case TALKER_NATIVE_STATE_SENDING: { // 可以发送数据
				switch (current_state) {
				case TALKER_STATE_INIT:{
					// 初始化成功后，切换为录音状态(录音)
					changeStateTo(TALKER_STATE_RECORDING,TALKER_ERROR_NONE);
					switch(this.enc_id) {
					case VS_TALK_ENCID_AMRNB:
						// A recorder kept from an earlier run is reused; otherwise the socket pair
						// is built before the recorder that writes into it. If the pair fails,
						// stopTalk ends the session and the break skips starting the thread.
						if(null==audioRecorder) {
							if (!initLocalSocket()) {
								stopTalk();
								break;
							}
							initAudioRecorder_AMR();
						}
						new Thread(new AudioCaptureAndSendThread()).start();
						break;
					case VS_TALK_ENCID_G726:
					case VS_TALK_ENCID_G711:
						startPCMRecorder();
						break;
					default:
						break;
					}
					}
					break;
				default:
					break;
				}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 音频编码方式
	 */
	public static final int VS_TALK_ENCID_AMRNB = 0;
	public static final int VS_TALK_ENCID_G726 = 5;
	public static final int VS_TALK_ENCID_G711 = 6;

	// 错误
	static final int TALKER_NATIVE_ERROR_NET = -1;
	static final int TALKER_NATIVE_ERROR_BUSY = -2;
	// message type
	static final int TALKER_NATIVE_MESSAGETYPE_STATE = 0;
	static final int TALKER_NATIVE_MESSAGETYPE_ERROR = 1;
	// state
	static final int TALKER_NATIVE_STATE_IDLE = 0;
	static final int TALKER_NATIVE_STATE_CONNECTING = 1;
	static final int TALKER_NATIVE_STATE_CONNECTED = 2;
	static final int TALKER_NATIVE_STATE_DISCONNECTING = 3;
	/**
	 * This shares the value 3 with DISCONNECTING, so a state message with id 3 takes the sending
	 * branch.
	 */
	static final int TALKER_NATIVE_STATE_SENDING = 3;
	
	public static final int SUCCESS = 1000;
	public static final int E_NOSDCARD = 1001;
	public static final int E_STATE_BUSY = 1002;
	public static final int E_UNKOWN = 1003;
	public static final int E_HASBEENSTOPEDALLREADY = 1004;
}
