/*
 * Stop watch of the IWUF taolu routine page (/set/sc_iwuf_taolu_score_ri): the page holds
 * <h3 id="min">, <h3 id="sec">, <h3 id="msec"> (minutes, seconds, hundredths) and the buttons
 * #Start, #Stop and #Restart, and loads this script after them.
 */
(function() {
	var elapsed = 0;
	var startedAt = null;
	var ticker = null;

	function two(n) {
		return (n < 10 ? '0' : '') + n;
	}

	function show() {
		var ms = elapsed + (startedAt != null ? Date.now() - startedAt : 0);
		document.getElementById('min').innerHTML = two(Math.floor(ms / 60000));
		document.getElementById('sec').innerHTML = two(Math.floor(ms / 1000) % 60);
		document.getElementById('msec').innerHTML = two(Math.floor(ms / 10) % 100);
	}

	document.getElementById('Start').onclick = function() {
		if (startedAt == null) {
			startedAt = Date.now();
			ticker = setInterval(show, 10);
		}
	};

	document.getElementById('Stop').onclick = function() {
		if (startedAt != null) {
			elapsed += Date.now() - startedAt;
			startedAt = null;
			clearInterval(ticker);
			show();
		}
	};

	document.getElementById('Restart').onclick = function() {
		clearInterval(ticker);
		elapsed = 0;
		startedAt = null;
		show();
	};
})();
