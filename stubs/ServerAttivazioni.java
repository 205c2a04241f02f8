// Stand-in for the licence activation server (not the real service): it speaks the first steps of the
// activation protocol on port 4567 and always refuses. Run: java stubs/ServerAttivazioni.java
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerAttivazioni {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(4567, 50, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					out.println("est");
					System.out.println("Attivazione richiesta da: " + in.readLine() + " " + in.readLine());
					out.println("NO");
				}
			}
		}
	}
}
