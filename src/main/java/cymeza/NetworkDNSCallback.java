package cymeza;

// Java 侧实现此接口，由 Go 代码回调以获取当前网络的 DNS 服务器。
public interface NetworkDNSCallback {
	/**
	 * Every server must fit in this one String, because the callback returns nothing else.
	 */
	String getNetworkDNSServers();
}
