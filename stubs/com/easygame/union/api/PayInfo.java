// Stand-in for the channel SDK, not the real one.
package com.easygame.union.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setOrderId(String orderId) { values.put("orderId", orderId); }
    public void setPrice(int price) { values.put("price", price); }
    public void setPriceUnit(int priceUnit) { values.put("priceUnit", priceUnit); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setExt1(String ext1) { values.put("ext1", ext1); }
    public void setExt2(String ext2) { values.put("ext2", ext2); }

    @Override
    public String toString() {
        return "PayInfo" + values;
    }
}
