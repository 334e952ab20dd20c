// Stand-in for the UC game SDK (not available here): the named params of an SDK call.
package cn.gundam.sdk.shell.param;

import java.util.TreeMap;

public class SDKParams extends TreeMap<String, Object> {
}
