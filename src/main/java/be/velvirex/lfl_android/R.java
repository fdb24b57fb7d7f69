package be.velvirex.lfl_android;

/** Application-specific resources for package be.velvirex.lfl_android. */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int bot_icon=0x7f07004f;
        public static int chemtech_drake=0x7f070058;
        public static int cloud_drake=0x7f070059;
        public static int creeps_icon=0x7f07005a;
        public static int gold_icon=0x7f07005b;
        public static int hextech_drake=0x7f07005c;
        public static int infernal_drake=0x7f070063;
        public static int jungle_incon=0x7f070064;
        public static int kda_icon=0x7f070065;
        public static int mid_icon=0x7f070066;
        public static int mountain_drake=0x7f070067;
        public static int nash=0x7f070068;
        public static int none_icon=0x7f070069;
        public static int ocean_drake=0x7f070077;
        public static int sup_icon=0x7f070078;
        public static int team_kills=0x7f070079;
        public static int top_icon=0x7f07007d;
        public static int tower=0x7f07007e;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f0c0000;
        public static int ic_launcher_background=0x7f0c0001;
        public static int ic_launcher_foreground=0x7f0c0002;
        public static int ic_launcher_monochrome=0x7f0c0003;
    }

    public static final class string {
        private string() {}
        public static int app_name=0x7f0e001c;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f0e002b;
        public static int connexion_check=0x7f0e002d;
        public static int error=0x7f0e0051;
        public static int gcm_defaultSenderId=0x7f0e0053;
        public static int google_api_key=0x7f0e0054;
        public static int google_app_id=0x7f0e0055;
        public static int google_crash_reporting_api_key=0x7f0e0056;
        public static int google_storage_bucket=0x7f0e0057;
        public static int no_connexion=0x7f0e005c;
        public static int project_id=0x7f0e0060;
        public static int rank=0x7f0e0063;
        public static int retry=0x7f0e0064;
        public static int schedule=0x7f0e0065;
        public static int settings=0x7f0e0069;
    }

    public static final class style {
        private style() {}
        public static int Theme_Lflandroid=0x7f0f010d;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules=0x7f110000;
        public static int data_extraction_rules=0x7f110001;
    }
}
