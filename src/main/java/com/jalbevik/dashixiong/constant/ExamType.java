/*
 * Lists the exam types, each constant giving a string code and a display name through its own
 * overrides of the two abstract methods. Codes run from "1" to "13" with no repeats, so
 * getNameByCode finds at most one match. Application.updateUser compares getCode() of NECC and
 * GSEE against the user's stored exam type string.
 */
package com.jalbevik.dashixiong.constant;

public enum ExamType {

    /**
     * Declared first but has code "4"; declaration order does not follow code order, so a values()
     * index cannot be used to derive a code.
     */
    NECC {
        @Override
        public String getCode() {
            return "4";
        }

        @Override
        public String getName() {
            return "高考";
        }
    },
    CET4 {
        @Override
        public String getCode() {
            return "1";
        }

        @Override
        public String getName() {
            return "四级";
        }
    },
    CET6 {
        @Override
        public String getCode() {
            return "2";
        }

        @Override
        public String getName() {
            return "六级";
        }
    },
    GSEE {
        @Override
        public String getCode() {
            return "3";
        }

        @Override
        public String getName() {
            return "考研";
        }
    },
    PHYSICIAN {
        @Override
        public String getCode() {
            return "5";
        }

        @Override
        public String getName() {
            return "执业医师";
        }
    },
    IELTS {
        @Override
        public String getCode() {
            return "6";
        }

        @Override
        public String getName() {
            return "雅思";
        }
    },
    TOEFL {
        @Override
        public String getCode() {
            return "7";
        }

        @Override
        public String getName() {
            return "托福";
        }
    },
    TEACHER_CERTIFICATE {
        @Override
        public String getCode() {
            return "8";
        }

        @Override
        public String getName() {
            return "教师资格证";
        }
    },
    PHARMACIST {
        @Override
        public String getCode() {
            return "9";
        }

        @Override
        public String getName() {
            return "执业药师";
        }
    },
    KINDERGARTEN {
        @Override
        public String getCode() {
            return "10";
        }

        @Override
        public String getName() {
            return "幼儿";
        }
    },
    PRIMARY_SCHOOL {
        @Override
        public String getCode() {
            return "11";
        }

        @Override
        public String getName() {
            return "小学";
        }
    },
    JUNIOR_HIGH_SCHOOL {
        @Override
        public String getCode() {
            return "12";
        }

        @Override
        public String getName() {
            return "初中";
        }
    },
    SENIOR_HIGH_SCHOOL {
        @Override
        public String getCode() {
            return "13";
        }

        @Override
        public String getName() {
            return "高中";
        }
    };

    /**
     * Abstract, so every constant must define its own code, and a constant without both overrides
     * does not compile.
     */
    abstract public String getCode();

    abstract public String getName();

    /**
     * Scans all thirteen constants in declaration order with String.equals. "3" returns 考研 and
     * "10" returns 幼儿, while null, "0" or " 3" match nothing and return null, so callers must
     * handle a null name.
     */
    public static String getNameByCode(String code) {
        for (ExamType type : values()) {
            if (type.getCode().equals(code)) {
                return type.getName();
            }
        }
        return null;
    }
}
