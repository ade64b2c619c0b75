/*
 * One payment option: the server's payType code, a numeric type, a display name, and whether the
 * player has picked it.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 一种支付方式：服务器的 payType、类型号、名称，以及是否选中
 */
public class PayTypeInfo {
    private String payType;
    private int type;
    private String typeName;
    private boolean selected;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // typeName "A" and payType "p" give "A(p, selected)" when selected and "A(p)" otherwise; a
        // null field prints as "null".
        return typeName + "(" + payType + (selected ? ", selected)" : ")");
    }
}
