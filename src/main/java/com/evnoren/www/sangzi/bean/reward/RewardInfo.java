/*
 * Every field has only a getter, so the object is filled by parsing and never changed afterwards
 * by the code here. The nested beans follow the reply's nesting of the anchor and the per-user
 * info.
 */
package com.evnoren.www.sangzi.bean.reward;

import java.util.List;

/**
 * getspareinf 的 data：打赏金额、主播、打赏人数和打赏排行（按金额从高到低）
 */
public class RewardInfo {
    /**
     * The amounts offered, as whole numbers in reply order.
     */
    private List<Integer> price;
    private AnchorBean anchor;
    private int count;
    private List<UserinfBeanX> userinf;

    public List<Integer> getPrice() {
        return price;
    }

    public AnchorBean getAnchor() {
        return anchor;
    }

    public int getCount() {
        return count;
    }

    public List<UserinfBeanX> getUserinf() {
        return userinf;
    }

    public static class AnchorBean {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * One ranking row: userid sits at this level and the name and picture one level deeper in
     * UserinfBean, so reaching a name takes both getUserinf calls.
     */
    public static class UserinfBeanX {
        private int userid;
        private UserinfBean userinf;

        public int getUserid() {
            return userid;
        }

        public UserinfBean getUserinf() {
            return userinf;
        }

        public static class UserinfBean {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
