/*
 * Runs Raptor end to end against a StandInGameServer on a free local port. launch binds a real
 * RaptorService into GameActivity and logs in, and requests then go out through IRaptor. The test
 * class is itself the session and socket listener. Its callbacks arrive on other threads and feed
 * blocking queues, a latch and a counter, which the test thread polls with timeouts. Each test
 * starts a fresh server, and stop destroys every launched service and closes the server.
 */
package com.valsavio.raptor;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.valsavio.android.GameActivity;
import com.valsavio.android.RaptorService;
import com.valsavio.raptor.common.ErrorEnums;
import com.valsavio.raptor.packets.IXMLResponse;
import com.valsavio.raptor.packets.request.BlackjackPacketRequest;
import com.valsavio.raptor.packets.request.RoulettePacketRequest;
import com.valsavio.raptor.packets.response.BlackJackPacketResponse;
import com.valsavio.raptor.packets.response.PacketErrorResponse;
import com.valsavio.raptor.packets.response.RoulettePacketResponse;
import com.valsavio.raptor.packets.response.XMLPacketResponse;
import com.valsavio.standin.game.StandInGame;
import com.valsavio.standin.server.StandInGameServer;

import com.valsavio.utilities.stream.LittleEndianInputStream;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** GameActivity's RaptorService logging in to the stand-in game server, then requests through Raptor. */
@RunWith(RobolectricTestRunner.class)
public class RaptorTest implements RaptorListener, RaptorSessionListener {

	/**
	 * Pairs the request and response class names so that blackjack packets are encoded, and their
	 * answers decoded, by those classes.
	 */
	private static final Translator BLACKJACK = new Translator(BlackjackPacketRequest.class.getName(), BlackJackPacketResponse.class.getName());

	/**
	 * Holds each login outcome: either the login details or the string "session error" from
	 * onSessionError.
	 */
	private final BlockingQueue<Object> mLogins = new LinkedBlockingQueue<Object>();
	/**
	 * Each received packet, as a two-element array of header and payload bytes.
	 */
	private final BlockingQueue<Object[]> mPackets = new LinkedBlockingQueue<Object[]>();
	/**
	 * Released by the first socket error, while the counter below counts every error.
	 */
	private final CountDownLatch mSocketError = new CountDownLatch(1);
	private final AtomicInteger mSocketErrors = new AtomicInteger();
	/**
	 * A test may launch several times, so every service is kept for stop to destroy.
	 */
	private final List<RaptorService> mServices = new ArrayList<RaptorService>();
	private StandInGameServer mServer;
	private ActivityController<GameActivity> mActivity;
	private Object mLogin;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which launch reads back with getPort.
		mServer = new StandInGameServer(0, new File("stubs/server/accounts.txt"), null).start();
	}

	@After
	public void stop() throws Exception {
		for (RaptorService service : mServices) {
			service.onDestroy();
		}
		mServer.close();
	}

	/** Starts GameActivity as the lobby does, hands it the real RaptorService and waits for the login's answer. */
	private IRaptor launch(String loginType, String username, String password) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(application, GameActivity.class);
		// Keys and values alternate, and serverPort points GameActivity at this test's server.
		String[] extras = {"gameId", "standin", "gameClassRef", StandInGame.class.getName(), "internalCasinoFolder", "casino",
				"serverAddress", "localhost", "serverPort", Integer.toString(mServer.getPort()), "loginType", loginType,
				"userType", "0", "username", username, "password", password, "hddId", "A1B2C3D4E",
				"userGuid", "5f0c8e52-3c1a-4d7e-9b61-2a7f4e0c9d13", "practiceUsername", "", "practicePassword", ""};
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		RaptorService service = Robolectric.buildService(RaptorService.class).create().get();
		mServices.add(service);
		// Registers the service's binder with Robolectric so that GameActivity's bindService
		// connects to this same service.
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, RaptorService.class),
				service.onBind(intent));
		IRaptor raptor = service.getRaptorInterface();
		// The listeners are added before the activity starts, so the login answer cannot arrive
		// before they are in place.
		raptor.addSessionListener(this);
		raptor.addListener(this);
		mActivity = Robolectric.buildActivity(GameActivity.class, intent).create().start().resume();
		// Runs the work queued on the main looper, such as the service connection callback.
		shadowOf(Looper.getMainLooper()).idle();
		// Confirms the game holds the same Raptor the listeners were added to.
		assertSame(raptor, ((StandInGame) mActivity.get().getCasinoGame()).getRaptor());
		mLogin = mLogins.poll(10, SECONDS);
		assertNotNull(mLogin);
		// Drops packets seen during login, so later polls see only answers to the test's own
		// requests.
		mPackets.clear();
		return raptor;
	}

	/**
	 * Sends the request, waits up to 10 s for the next packet, checks its type, and decodes the
	 * payload into text with the given translator; if no packet arrives, the null array makes the
	 * test fail.
	 */
	private String answer(IRaptor raptor, RaptorRequestPacket request, int type, IXMLResponse translator) throws Exception {
		raptor.sendPacket(request);
		Object[] packet = mPackets.poll(10, SECONDS);
		IClientHeaderIn header = (IClientHeaderIn) packet[0];
		assertEquals(type, header.getPacketType());
		return translator.getPayload((byte[]) packet[1], header);
	}

	@Test
	public void standardAndSingleSignOnAccountsLogIn() throws Exception {
		// Each row gives the login type, username, password, and the starting balance the server
		// reports.
		String[][] accounts = {{"0", "player1", "secret1", "100000"}, {"1", "ssoplayer1", "ssosecret1", "25000"}};
		for (String[] account : accounts) {
			launch(account[0], account[1], account[2]);
			IRaptorLoginDetails login = (IRaptorLoginDetails) mLogin;
			assertTrue(login.isLoggedIn());
			assertEquals(Integer.parseInt(account[3]), login.getBalance());
			assertTrue(login.getSessionNumber() > 0);
		}
	}

	@Test
	public void aWrongPasswordOrUnknownNameIsNotLoggedIn() throws Exception {
		launch("0", "player1", "wrong");
		assertFalse(((IRaptorLoginDetails) mLogin).isLoggedIn());
		launch("0", "\u00e9".repeat(12), "secret1"); // 12 characters, 24 bytes, for a 21-byte field
		assertFalse(((IRaptorLoginDetails) mLogin).isLoggedIn());
		// A single sign-on login with a wrong password reports a session error instead of login
		// details.
		IRaptor raptor = launch("1", "ssoplayer1", "wrong");
		assertEquals("session error", mLogin);
		assertFalse(raptor.getRaptorSession().isLoggedIn());
	}

	@Test
	public void xmlBlackjackAndRouletteRequestsAreAnsweredAndTranslated() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		// An empty Translator sends the XML as written, and the answer is read as plain XML.
		String xml = answer(raptor, new RaptorRequestPacket(7, 38, 3, "Balance", "<Account/>", new Translator("", "")), 0x08,
				new XMLPacketResponse());
		assertTrue(xml, xml.matches("<Pkt version=\"3\"><Id [^>]*verb=\"Balance\"/><Response balance=\"100000\"><Account/></Response></Pkt>"));

		String start = answer(raptor, new RaptorRequestPacket(9, 38, 3, "Start", "<Financial chipSize=\"10\"/>", BLACKJACK), 0x817,
				new BlackJackPacketResponse());
		assertTrue(start, start.matches(".*<Id verb=\"Start\"/><Response><Dealer hands=\"1\"><Hand1 cards=\"1\" ins=\"0\"><Card handTotals=\"\\d+\" ids=\"\\d+\"/>"
				+ "</Hand1></Dealer><Player hands=\"1\"><Hand1 cards=\"2\" ins=\"0\"><Card handTotals=\"\\d+, \\d+\" ids=\"\\d+, \\d+\"/>.*"));
		String refresh = answer(raptor, new RaptorRequestPacket(9, 38, 3, "Refresh", "", BLACKJACK), 0x815, new BlackJackPacketResponse());
		// The Start above placed a chip of 10, so the balance drops from 100000 to 99990.
		assertTrue(refresh, refresh.contains("<Financial balance=\"99990\" chipSize=\"10\" insBet=\"0\" winnings=\"0\"/>"));

		// "5" followed by 156 copies of ",0" makes 157 bet areas, with 5 on the first and 0 on the
		// rest.
		String bets = "5" + ",0".repeat(156);
		String spin = answer(raptor, new RaptorRequestPacket(11, 38, 3, "Spin", "<Spin betArea=\"" + bets + "\"/>",
				new Translator(RoulettePacketRequest.class.getName(), RoulettePacketResponse.class.getName())), 0x803, new RoulettePacketResponse());
		// The bet of 5 takes the balance from 99990 to 99985, and the result lists all 157 areas.
		assertTrue(spin, spin.matches(".*<Id verb=\"Spin\"/><Response><Financial balance=\"99985\" winAmt=\"0\"/><Spin winBetArea=\"0(, 0){156}\" winPos=\"\\d+\"/>.*"));
	}

	@Test
	public void packetsSentTogetherAreEachSentOnce() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		// The requests go out back to back, so the sending side must neither drop nor repeat any.
		for (int i = 0; i < 20; i++) {
			raptor.sendPacket(new RaptorRequestPacket(7, 38, 3, "Balance", "", new Translator("", "")));
		}
		for (int i = 0; i < 20; i++) {
			assertNotNull(mPackets.poll(10, SECONDS));
		}
		// A 21st packet within a second would mean a request was sent twice.
		assertNull(mPackets.poll(1, SECONDS));
	}

	@Test
	public void aListenerAddedDuringDispatchLeavesTheOthersNotified() throws Exception {
		final IRaptor raptor = launch("0", "player1", "secret1");
		raptor.addListener(new RaptorListener() {
			@Override
			public void onSocketReady() {
			}

			@Override
			public void onSocketData(IClientHeaderIn header, byte[] data) {
				// Adding a listener while the list is being walked must not cut the walk short
				// before the listeners after this one.
				raptor.addListener(new RaptorTest());
			}

			@Override
			public void onSocketError() {
			}
		});
		RaptorTest after = new RaptorTest();
		raptor.addListener(after);
		raptor.sendPacket(new RaptorRequestPacket(7, 38, 3, "Balance", "", new Translator("", "")));
		// The listener added after the one that adds during dispatch still receives the answer.
		assertNotNull(after.mPackets.poll(10, SECONDS));
	}

	@Test
	public void requestsThatCannotBeBuiltOrHeadersCutShortFail() throws Exception {
		try {
			// The chipSize attribute is left unterminated, so building the blackjack request
			// fails.
			new RaptorRequestPacket(9, 38, 3, "Start", "<Financial chipSize=", BLACKJACK);
			fail("a deal request that cannot be read was built");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Twelve bytes cannot fill a header, so reading runs out of input.
			new ClientHeader().readHeaderFrom(new LittleEndianInputStream(new ByteArrayInputStream(new byte[12])));
			fail("a header of 12 bytes was read");
		} catch (EOFException expected) {
		}
	}

	@Test
	public void anErrorPacketCarriesItsCode() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		// A chip of 100001 is one more than the 100000 balance, so the server answers with an
		// error packet.
		raptor.sendPacket(new RaptorRequestPacket(9, 38, 3, "Start", "<Financial chipSize=\"100001\"/>", BLACKJACK));
		Object[] packet = mPackets.poll(10, SECONDS);
		assertEquals(0x02, ((IClientHeaderIn) packet[0]).getPacketType());
		assertEquals(ErrorEnums.GameGeneralBetExceedsPlayerBalance, PacketErrorResponse.getErrorCode((byte[]) packet[1]));
	}

	@Test
	public void theServerClosingTheConnectionIsAFatalSocketError() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		// Closing the server ends the connection from the far side.
		mServer.close();
		assertTrue(mSocketError.await(10, SECONDS));
		assertTrue(raptor.hasFatalError());
		// The wait gives a second error report time to show up if the read loop kept failing.
		Thread.sleep(500);
		assertEquals(1, mSocketErrors.get());
		assertFalse(raptor.isConnected());
	}

	@Test
	public void nothingIsReadAfterDisconnecting() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		raptor.disconnect();
		Thread.sleep(300); // the read waiting when disconnected fails once
		// After the first wait, the count stays steady only if no further reads run.
		int errors = mSocketErrors.get();
		Thread.sleep(500);
		assertEquals(errors, mSocketErrors.get());
	}

	@Test
	public void aPacketCutShortByTheServerIsAnErrorNotData() throws Exception {
		// A bare listening socket rather than a game server, so the test controls every byte sent.
		try (ServerSocket server = StandInGameServer.listen(0, null)) {
			Raptor raptor = new Raptor("cut short");
			// This Raptor is built directly, so it is given the application's connectivity before
			// it connects.
			raptor.setDeviceConnectivity(new AndroidDeviceConnectivity(RuntimeEnvironment.getApplication()));
			raptor.addListener(this);
			raptor.connect("localhost", new int[] {server.getLocalPort()});
			try (Socket client = server.accept()) {
				client.getOutputStream().write(new byte[] {7, 0, 0, 0, 38, 0, 3, 0, 8, 0, 10, 0}); // 12 of the header's 16 bytes
			}
			// The cut-short header surfaces as a socket error, and no packet reaches onSocketData.
			assertTrue(mSocketError.await(10, SECONDS));
			assertNull(mPackets.poll());
			// dispose releases the directly built Raptor, which stop does not cover.
			raptor.dispose();
		}
	}

	@Test
	public void nothingIsReadWhilePaused() throws Exception {
		IRaptor raptor = launch("0", "player1", "secret1");
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as Android does
		Thread.sleep(300); // the socket's next read is waiting by now
		mActivity.pause();
		shadowOf(Looper.getMainLooper()).idle();
		// Both requests are sent while paused, and their answers are not read until the activity
		// resumes.
		raptor.sendPacket(new RaptorRequestPacket(7, 38, 3, "Balance", "", new Translator("", "")));
		raptor.sendPacket(new RaptorRequestPacket(7, 38, 3, "Balance", "", new Translator("", "")));
		mPackets.poll(1, SECONDS); // the read already waiting when paused may still deliver one
		assertNull(mPackets.poll(1, SECONDS));
		mActivity.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After resuming, a held answer arrives with the same packet type as the balance answer
		// checked earlier.
		assertEquals(0x08, ((IClientHeaderIn) mPackets.poll(10, SECONDS)[0]).getPacketType());
	}

	@Override
	public void onSessionResponse(IRaptorLoginDetails loginDetails) {
		mLogins.add(loginDetails);
	}

	@Override
	public void onSessionError() {
		mLogins.add("session error");
	}

	@Override
	public void onSocketReady() {
	}

	@Override
	public void onSocketData(IClientHeaderIn header, byte[] data) {
		mPackets.add(new Object[] {header, data});
	}

	@Override
	public void onSocketError() {
		mSocketErrors.incrementAndGet();
		mSocketError.countDown();
	}
}
