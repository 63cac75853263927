package com.valsavio.standin.server;

import static com.valsavio.raptor.packets.blackjack.PktBlackJackV3.*;

import com.valsavio.raptor.common.ErrorEnums;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the game server (outside code): an SSL server on 127.0.0.1 that reads packets
 * framed as RaptorSocket frames them (16-byte little-endian header, dataSize bytes of payload, one
 * terminator byte) and answers each with the request's header fields and a payload computed from
 * the request and the account:
 * - module 1, StandardLogin (2048) and SingleSignOnLogin (2093): checks name and password against
 *   the accounts file ("name password userType balance" lines) and answers what their
 *   parseResponseData reads; a wrong password is "not logged in" (SSO has no such flag: an Error
 *   packet LoginIncorrect);
 * - XML (0x07): an XML response (0x08) of the request's Pkt with a Response holding its elements
 *   and the balance;
 * - blackjack (PktBlackJackV3 requests) and, on other modules, roulette Refresh (2048) and Spin
 *   (2050): the layouts BlackJackPacketResponse and RoulettePacketResponse read; cards come from a
 *   shuffled deck, bets from the balance, the roulette position is random; no other game rules;
 * - anything else: an Error packet (0x02) holding an ErrorEnums code.
 * Run: StandInGameServer PORT [ACCOUNTS [KEYSTORE]] (port 0: any free port).
 */
public class StandInGameServer implements Runnable, Closeable {

	private static final char[] PASSWORD = "changeit".toCharArray();
	private static final int LOGIN_MODULE = 1, STANDARD_LOGIN = 2048, SSO_LOGIN = 2093, ERROR = 0x02,
			XML_REQUEST = 0x07, XML_RESPONSE = 0x08, ROULETTE_REFRESH = 2048, ROULETTE_SPIN = 2050, BETS = 157;

	private final Map<String, Account> mAccounts = new HashMap<String, Account>();
	private final List<Socket> mClients = new CopyOnWriteArrayList<Socket>();
	private final AtomicInteger mSessions = new AtomicInteger();
	private final Random mRandom = new Random();
	private final ServerSocket mServerSocket;

	public static void main(String[] args) throws Exception {
		StandInGameServer server = new StandInGameServer(Integer.parseInt(args[0]),
				new File(args.length > 1 ? args[1] : "stubs/server/accounts.txt"), args.length > 2 ? new File(args[2]) : null);
		System.out.println("Stand-in game server listening on 127.0.0.1:" + server.getPort());
		server.run();
	}

	/**
	 * A null keyStore is server.p12 beside the javax.net.ssl.trustStore, else
	 * target/stand-in-server/server.p12 (both made by the build).
	 */
	public StandInGameServer(int port, File accounts, File keyStore) throws Exception {
		for (String line : Files.readAllLines(accounts.toPath())) {
			String[] field = line.trim().split("\\s+");
			if (field.length == 4 && !field[0].startsWith("#")) {
				mAccounts.put(field[0], new Account(field[1], Integer.parseInt(field[2]), Integer.parseInt(field[3])));
			}
		}
		mServerSocket = listen(port, keyStore);
	}

	/** An SSL server socket on 127.0.0.1 with the certificate of keyStore (null: as the constructor says). */
	public static ServerSocket listen(int port, File keyStore) throws Exception {
		String trustStore = System.getProperty("javax.net.ssl.trustStore");
		if (keyStore == null) {
			keyStore = trustStore != null ? new File(new File(trustStore).getParentFile(), "server.p12")
					: new File("target/stand-in-server/server.p12");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			store.load(in, PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public int getPort() {
		return mServerSocket.getLocalPort();
	}

	/** Accepts on a daemon thread. */
	public StandInGameServer start() {
		daemon(this);
		return this;
	}

	@Override
	public void run() {
		try {
			while (true) {
				final Socket client = mServerSocket.accept();
				mClients.add(client);
				daemon(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				});
			}
		} catch (IOException closed) {
			// close() ends the accept loop
		}
	}

	/** Stops accepting and closes every client connection. */
	@Override
	public void close() throws IOException {
		mServerSocket.close();
		for (Socket client : mClients) {
			client.close();
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "stand-in game server");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket) {
		Connection connection = new Connection();
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			byte[] head = new byte[16];
			while (true) {
				in.readFully(head);
				ByteBuffer header = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
				int module = header.getInt();
				short clientId = header.getShort(), version = header.getShort();
				int type = header.getShort() & 0xFFFF;
				byte[] data = new byte[header.getShort() & 0xFFFF];
				int transNumber = header.getInt();
				in.readFully(data);
				in.readByte();
				byte[] payload = connection.answer(module, type, data);
				ByteBuffer reply = le(payload.length + 17).putInt(module).putShort(clientId).putShort(version)
						.putShort((short) connection.mReplyType).putShort((short) payload.length).putInt(transNumber).put(payload);
				out.write(reply.array());
				out.flush();
			}
		} catch (IOException e) {
			// the client closed the connection, or close() did
		} finally {
			mClients.remove(socket);
		}
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] bytes(ByteBuffer buffer) {
		return Arrays.copyOf(buffer.array(), buffer.position());
	}

	/** A NUL-padded field of the default charset, as BytesUtility.fromString writes it. */
	private static String text(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && data[end] != 0) {
			end++;
		}
		return new String(data, offset, end - offset);
	}

	private static class Account {
		final String mPassword;
		final int mUserType;
		int mBalance;

		Account(String password, int userType, int balance) {
			mPassword = password;
			mUserType = userType;
			mBalance = balance;
		}
	}

	/** One client's login and game state. */
	private class Connection {
		Account mAccount;
		int mReplyType;
		List<Integer> mDeck;
		final List<Integer> mDealer = new ArrayList<Integer>(), mHand1 = new ArrayList<Integer>(), mHand2 = new ArrayList<Integer>();
		int mChip;
		boolean mDoubled;
		int[] mBets = new int[BETS];
		int mPosition;

		byte[] answer(int module, int type, byte[] data) {
			mReplyType = type + 1;
			try {
				if (module == LOGIN_MODULE && (type == STANDARD_LOGIN || type == SSO_LOGIN)) {
					return login(type, data);
				}
				if (mAccount == null) {
					return error(ErrorEnums.LoginIncorrect);
				}
				if (type == XML_REQUEST) {
					return xml(data);
				}
				if (type == ROULETTE_REFRESH || type == ROULETTE_SPIN) {
					return roulette(type, ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
				}
				if (type >= PKT_BJ_V3_1_REFRESH_REQUEST && type <= PKT_BJ_V3_1_SURRENDER_RESPONSE) {
					return blackjack(type, ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
				}
			} catch (Exception e) {
				// a payload that does not read as its type says
			}
			return error(ErrorEnums.PacketDecodingFailed);
		}

		byte[] error(int code) {
			mReplyType = ERROR;
			return bytes(le(4).putInt(code));
		}

		/** Takes a bet from the balance; false if the balance is too small. */
		boolean take(int amount) {
			if (amount > mAccount.mBalance) {
				return false;
			}
			mAccount.mBalance -= amount;
			return true;
		}

		byte[] login(int type, byte[] data) {
			boolean sso = type == SSO_LOGIN;
			String name = sso ? unicode(data, 4) : text(data, 0, 21);
			String password = sso ? unicode(data, 516) : text(data, 21, 21);
			Account account = mAccounts.get(name);
			mAccount = account != null && account.mPassword.equals(password) ? account : null;
			ByteBuffer reply = le(48);
			if (mAccount == null) {
				return sso ? error(ErrorEnums.LoginIncorrect) : bytes(reply.put(new byte[48]));
			}
			byte[] userId = Arrays.copyOf(UUID.nameUUIDFromBytes(name.getBytes()).toString().getBytes(), 37);
			int session = mSessions.incrementAndGet();
			if (sso) {
				reply.putInt(mAccount.mBalance).putInt(session).put((byte) mAccount.mUserType).put(userId).put((byte) 0).put((byte) 0);
			} else {
				reply.put((byte) 1).putInt(mAccount.mBalance).put((byte) mAccount.mUserType).putInt(session).put(userId).put((byte) 0);
			}
			return bytes(reply);
		}

		/** A 256-character UTF-16LE field, as BytesUtility.fromStringUnicode writes it. */
		String unicode(byte[] data, int offset) {
			String value = new String(data, offset, 512, StandardCharsets.UTF_16LE);
			return value.substring(0, value.indexOf('\0') < 0 ? value.length() : value.indexOf('\0'));
		}

		byte[] xml(byte[] data) throws Exception {
			String text = new String(data, 0, data.length - 1, StandardCharsets.ISO_8859_1);
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
			Element pkt = document.getDocumentElement();
			if (!pkt.getTagName().equals("Pkt")) {
				return error(ErrorEnums.PacketDecodingFailed);
			}
			Element response = document.createElement("Response");
			response.setAttribute("balance", Integer.toString(mAccount.mBalance));
			for (Node child = pkt.getFirstChild(); child != null; ) {
				Node next = child.getNextSibling();
				if (!"Id".equals(child.getNodeName())) {
					response.appendChild(child);
				}
				child = next;
			}
			pkt.appendChild(response);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			mReplyType = XML_RESPONSE;
			return (writer + "\0").getBytes(StandardCharsets.ISO_8859_1);
		}

		byte[] roulette(int type, ByteBuffer data) {
			ByteBuffer reply = le(1024);
			if (type == ROULETTE_SPIN) {
				int[] bets = new int[BETS];
				long total = 0;
				boolean negative = false;
				for (int i = 0; i < BETS; i++) {
					bets[i] = data.getInt();
					total += bets[i];
					negative |= bets[i] < 0;
				}
				if (total <= 0 || negative || total > Integer.MAX_VALUE) {
					return error(ErrorEnums.GameGeneralInvalidBetAmount);
				}
				if (!take((int) total)) {
					return error(ErrorEnums.GameGeneralBetExceedsPlayerBalance);
				}
				mBets = bets;
				mPosition = mRandom.nextInt(37);
			} else {
				for (int bet : mBets) {
					reply.putInt(bet);
				}
			}
			reply.put((byte) mPosition).putInt(0).putInt(mAccount.mBalance).put(new byte[BETS]);
			if (type == ROULETTE_REFRESH) {
				reply.putInt(mAccount.mBalance).putInt(1).putInt(1).put(new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1});
			}
			return bytes(reply);
		}

		byte[] blackjack(int type, ByteBuffer data) {
			ByteBuffer reply = le(256);
			if (mDeck == null && type != PKT_BJ_V3_1_REFRESH_REQUEST && type != PKT_BJ_V3_1_START_REQUEST) {
				return error(ErrorEnums.BjInvalidHand);
			}
			switch (type) {
			case PKT_BJ_V3_1_REFRESH_REQUEST:
				reply.putInt(0).putInt(mAccount.mBalance);
				hand(reply, mDealer);
				hand(reply, mHand1);
				hand(reply, mHand2);
				reply.putInt(mChip).putInt(0).put((byte) 1).put((byte) 0).put((byte) 0).put((byte) (mDoubled ? 1 : 0))
						.put((byte) 0).put((byte) (mHand2.isEmpty() ? 0 : 1)).putInt(0).putInt(mAccount.mBalance).putInt(1).putInt(1);
				break;
			case PKT_BJ_V3_1_START_REQUEST:
				int chip = data.getInt();
				if (chip <= 0) {
					return error(ErrorEnums.GameGeneralInvalidBetAmount);
				}
				if (!take(chip)) {
					return error(ErrorEnums.GameGeneralBetExceedsPlayerBalance);
				}
				mChip = chip;
				mDoubled = false;
				mDeck = new ArrayList<Integer>();
				for (int card = 0; card < 52; card++) {
					mDeck.add(card);
				}
				Collections.shuffle(mDeck, mRandom);
				mDealer.clear();
				mHand1.clear();
				mHand2.clear();
				card(reply, draw(mDealer), 0);
				draw(mHand1);
				card(reply, draw(mHand1), 0);
				card(reply, mHand1, 1);
				reply.putInt(0);
				break;
			case PKT_BJ_V3_1_HIT_REQUEST:
				card(reply, draw(mHand1), mHand1.size() - 1);
				break;
			case PKT_BJ_V3_1_STAY_REQUEST:
				draw(mDealer);
				reply.putInt(0).putInt(mAccount.mBalance);
				hand(reply, mDealer);
				break;
			case PKT_BJ_V3_1_DOUBLE_REQUEST:
				if (!take(mChip)) {
					return error(ErrorEnums.GameGeneralBetExceedsPlayerBalance);
				}
				mDoubled = true;
				card(reply, draw(mHand1), mHand1.size() - 1);
				draw(mDealer);
				reply.putInt(0).putInt(mAccount.mBalance);
				hand(reply, mDealer);
				break;
			case PKT_BJ_V3_1_SPLIT_REQUEST:
				if (mHand1.size() != 2 || !mHand2.isEmpty() || !take(mChip)) {
					return error(ErrorEnums.BjInvalidSplit);
				}
				mHand2.add(mHand1.remove(1));
				card(reply, draw(mHand1), 1);
				reply.put((byte) total(mHand2));
				break;
			case PKT_BJ_V3_1_INSURANCE_REQUEST:
				if (!take(mChip / 2)) {
					return error(ErrorEnums.GameGeneralBetExceedsPlayerBalance);
				}
				break;
			case PKT_BJ_V3_1_SURRENDER_REQUEST:
				reply.putInt(0).putInt(mAccount.mBalance);
				break;
			default:
				return error(ErrorEnums.PacketDecodingFailed);
			}
			return bytes(reply);
		}

		List<Integer> draw(List<Integer> hand) {
			hand.add(mDeck.remove(mDeck.size() - 1));
			return hand;
		}

		/** A card id byte and the hand's total up to that card. */
		void card(ByteBuffer reply, List<Integer> hand, int index) {
			reply.put(hand.get(index).byteValue()).put((byte) total(hand.subList(0, index + 1)));
		}

		/** A card count byte, then 11 card and total byte pairs. */
		void hand(ByteBuffer reply, List<Integer> hand) {
			reply.put((byte) hand.size());
			for (int i = 0; i < 11; i++) {
				if (i < hand.size()) {
					card(reply, hand, i);
				} else {
					reply.putShort((short) 0);
				}
			}
		}

		/** Card id % 13 is the rank, 0 the ace: counts 11 while that stays within 21. */
		int total(List<Integer> cards) {
			int total = 0;
			boolean ace = false;
			for (int card : cards) {
				total += Math.min(card % 13 + 1, 10);
				ace |= card % 13 == 0;
			}
			return ace && total <= 11 ? total + 10 : total;
		}
	}
}
