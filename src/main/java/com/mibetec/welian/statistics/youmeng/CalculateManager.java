package com.mibetec.welian.statistics.youmeng;

/**
 * The older discovery page's counters (MyApplication.mCalculateManager): each of its entries is
 * counted as the discovery entry; the investor list's opening as its feedback event.
 */
public class CalculateManager {

    private final DiscoverEvents discoverEvents = new DiscoverEvents();
    private final ProjectEvents projectEvents = new ProjectEvents();
    private final InvestorCalculate investorCalculate = new InvestorCalculate();

    public DiscoverEvents getDiscoverCalculate() {
        return discoverEvents;
    }

    public ProjectEvents getProjectCalculate() {
        return projectEvents;
    }

    public InvestorCalculate getInvestorCalculate() {
        return investorCalculate;
    }

    public static class DiscoverEvents {

        public void discoverScan() {
            DiscoverCalculate.discover();
        }

        public void discoverEntrepreneurshipHeadline() {
            DiscoverCalculate.discover();
        }

        public void discoverActivity() {
            DiscoverCalculate.discover();
        }

        public void discoverProject() {
            DiscoverCalculate.discover();
        }

        public void discoverProjects() {
            DiscoverCalculate.discover();
        }

        public void discoverInvestmentArms() {
            DiscoverCalculate.discover();
        }

        public void discoverInvestor() {
            DiscoverCalculate.discover();
        }
    }

    /** The project list's events: opening it on the newest projects has no event of its own. */
    public static class ProjectEvents {

        public void newest() {
        }
    }
}
