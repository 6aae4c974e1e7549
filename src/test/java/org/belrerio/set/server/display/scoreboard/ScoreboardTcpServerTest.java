package org.belrerio.set.server.display.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

class ScoreboardTcpServerTest {

	private static String readFrame(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
			if (b == 3) {
				break;
			}
		}
		return out.toString("US-ASCII");
	}

	@Test
	void theMatchListIsRequestedFromTheScoreboardAndRecordedUntilTheEndFrame() throws Exception {
		AppSettings.applyDefaults();
		try (ServerSocket free = new ServerSocket(0)) {
			AppSettings.setSetTcpServerPort(String.valueOf(free.getLocalPort()));
		}
		AppSettings.setSetStaticLocalUdpSt("127.0.0.1");
		MainFrame mf = MainFrame.getInstance();
		mf.startTcpServer();
		File csv = File.createTempFile("stgamrequest", ".csv");
		try (Socket scoreboard = new Socket("127.0.0.1", Integer.parseInt(AppSettings.getSetTcpServerPort()))) {
			scoreboard.setSoTimeout(3000);
			Thread.sleep(300); // the server registers the new client

			// what MatchListFrame.sendGamRequest does: GAM? out, the replies into the file until GAM! alone
			Thread request = new Thread(() -> mf.sendTcpFile(("\u0002" + Protocol.GAM_QUERY + "\u0003").getBytes(),
					csv.getPath(), Protocol.GAM_HEADER));
			request.start();
			assertEquals("\u0002GAM?\u0003", readFrame(scoreboard.getInputStream()));
			OutputStream out = scoreboard.getOutputStream();
			out.write("\u0002GAM!;Rsc=KAW053A01;MatchNumber=1;NameA=MILLER TOM;\u0003".getBytes());
			out.write("\u0002GAM!;Rsc=KAW053B01;MatchNumber=2;NameA=PETERS MARIA;\u0003".getBytes());
			out.write(Protocol.GAM_HEADER);
			out.flush();
			request.join(3000);

			List<String> lines = Files.readAllLines(csv.toPath());
			assertEquals(2, lines.size());
			assertTrue(lines.get(1).contains("MatchNumber=2;NameA=PETERS MARIA;"), lines.get(1));

			// the result request goes to every connected scoreboard as an STX … ETX frame
			mf.sendTcpCommand(1);
			assertEquals("\u0002RES?\u0003", readFrame(scoreboard.getInputStream()));
		} finally {
			mf.stopTcpServer();
			csv.delete();
		}
	}

	@Test
	void aScoreboardAskingForTheResultGetsAResFrameBack() throws Exception {
		AppSettings.applyDefaults();
		try (ServerSocket free = new ServerSocket(0)) {
			AppSettings.setSetTcpServerPort(String.valueOf(free.getLocalPort()));
		}
		AppSettings.setSetStaticLocalUdpSt("127.0.0.1");
		MainFrame mf = MainFrame.getInstance();
		mf.startTcpServer();
		try (Socket scoreboard = new Socket("127.0.0.1", Integer.parseInt(AppSettings.getSetTcpServerPort()))) {
			scoreboard.setSoTimeout(5000);
			// the ClientHandler of the connection answers RES? with the match data (none open: no entries)
			scoreboard.getOutputStream().write("\u0002RES?\u0003".getBytes());
			scoreboard.getOutputStream().flush();
			assertEquals("\u0002RES;\u0003", readFrame(scoreboard.getInputStream()));
			scoreboard.getOutputStream().write("\u0002GAM?\u0003".getBytes());
			scoreboard.getOutputStream().flush();
			assertTrue(readFrame(scoreboard.getInputStream()).startsWith("\u0002GAM!;Rsc="));
		} finally {
			mf.stopTcpServer();
		}
	}
}
